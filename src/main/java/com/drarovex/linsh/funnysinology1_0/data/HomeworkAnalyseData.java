/*
 * Keeps per-task homework analysis results in static arrays, so every instance and every static
 * getter shares the same data. The constructor reallocates the arrays at fixed sizes, filled with
 * "" or 0. Each setter copies its input slot by slot into the existing array: it drops extra
 * elements and pads missing slots with "" or 0. An instance must be constructed before any setter
 * runs, because the arrays start out null. A later construction replaces the arrays, so arrays
 * returned earlier by a getter stop seeing new updates.
 */
package com.drarovex.linsh.funnysinology1_0.data;

public class HomeworkAnalyseData {
	public static String[] answerArray = null;
	public static String[] answerContentArray = null;
	public static String[] analyseContentAnalyseArray = null;
	public static int[] tasktypeArray = null;
	public static String[] ifTaskRightArray = null;

	/**
	 * Building any instance resets all shared arrays and wipes data stored through earlier
	 * instances.
	 */
	public HomeworkAnalyseData() {
		initAnalyseData();
	}

	private void initAnalyseData() {
		answerArray = new String[10];
		for (int i = 0; i < answerArray.length; i++) {
			answerArray[i] = "";
		}
		// Answer contents get 20 slots, while every other array gets 10.
		answerContentArray = new String[20];
		for (int i = 0; i < answerContentArray.length; i++) {
			answerContentArray[i] = "";
		}
		analyseContentAnalyseArray = new String[10];
		for (int i = 0; i < analyseContentAnalyseArray.length; i++) {
			analyseContentAnalyseArray[i] = "";
		}
		tasktypeArray = new int[10];
		for (int i = 0; i < tasktypeArray.length; i++) {
			tasktypeArray[i] = 0;
		}
		ifTaskRightArray = new String[10];
		for (int i = 0; i < ifTaskRightArray.length; i++) {
			ifTaskRightArray[i] = "";
		}
	}
	
	/**
	 * With 3 inputs, slots 0–2 are copied and slots 3–9 become "". With 12 inputs, elements 10 and
	 * 11 are ignored. A null argument throws when its length is read.
	 */
	public void setIfTaskRightArray(String[] ifright){
		for (int i = 0; i < ifTaskRightArray.length; i++) {
			if(i<ifright.length)
				ifTaskRightArray[i] = ifright[i];
			else
				ifTaskRightArray[i] = "";
		}
	}

	/**
	 * Returns the shared array itself, so writes by a caller change the stored state directly.
	 */
	public static String[] getIfTaskRightArray() {
		return ifTaskRightArray;
	}

	public void setAnswerContentArray(String[] answerContents) {
		for (int i = 0; i < answerContentArray.length; i++) {
			if (i < answerContents.length)
				answerContentArray[i] = answerContents[i];
			else
				answerContentArray[i] = "";
		}
	}

	public static String[] getAnswerContentArray() {
		return answerContentArray;
	}

	public void setAnswerArray(String[] answers) {
		for (int i = 0; i < answerArray.length; i++) {
			if (i < answers.length)
				answerArray[i] = answers[i];
			else
				answerArray[i] = "";
		}
	}

	public static String[] getAnswerArray() {
		return answerArray;
	}
	

	public void setAnalyseContentAnalyseArray(String[] analyseContentAnalyses) {
		for (int i = 0; i < answerArray.length; i++) {
			if (i < analyseContentAnalyses.length)
				analyseContentAnalyseArray[i] = analyseContentAnalyses[i];
			else
				analyseContentAnalyseArray[i] = "";
		}
	}

	public static String[] getAnalyseContentAnalyseArray() {
		return analyseContentAnalyseArray;
	}

	/**
	 * Slots with no matching input are reset to 0, not left at their old value.
	 */
	public void setTasktypeArray(int[] tasktype) {
		for (int i = 0; i < tasktypeArray.length; i++) {
			if (i < tasktype.length)
				tasktypeArray[i] = tasktype[i];
			else
				tasktypeArray[i] = 0;
		}
	}

	public static int[] getTasktypeArray() {
		return tasktypeArray;
	}

}
