/*
 * Holds a title and two int image ids for one picture, with a getter and a setter for each. Any id
 * that a constructor doesn't take stays 0.
 */
package com.drarovex.linsh.funnysinology1_0.data;

public class PictureData {
	private String title;
	private int imageId;
	private int coverImageId;

	public PictureData() {
		super();
	}

	/**
	 * coverImageId stays 0 when this constructor is used.
	 */
	public PictureData(String title, int imageId) {
		super();
		this.title = title;
		this.imageId = imageId;
	}

	public PictureData(String title, int imageId, int coverImageId) {
		super();
		this.title = title;
		this.imageId = imageId;
		this.coverImageId = coverImageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageId() {
		return imageId;
	}

	/**
	 * Sets imageId, not coverImageId, despite the parameter name.
	 */
	public void setImageId(int coverimageId) {
		this.imageId = coverimageId;
	}

	public int getCoverImageId() {
		return coverImageId;
	}

	public void setCoverImageId(int coverimageId) {
		this.coverImageId = coverimageId;
	}
}
