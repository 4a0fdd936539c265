package com.rennetor.utils;

/**
 * One stored quiz question with its two options and the text of the right one.
 */
public class Question {
	private String QUESTION, OPTA, OPTB, ANSWER;

	public Question(String question, String optA, String optB, String answer) {
		QUESTION = question;
		OPTA = optA;
		OPTB = optB;
		ANSWER = answer;
	}

	public String getQUESTION() {
		return QUESTION;
	}

	public String getOPTA() {
		return OPTA;
	}

	public String getOPTB() {
		return OPTB;
	}

	public String getANSWER() {
		return ANSWER;
	}
}
