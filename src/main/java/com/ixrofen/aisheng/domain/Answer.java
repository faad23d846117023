package com.ixrofen.aisheng.domain;

/**
 * One chosen option, sent to the server as {"answer":option idcode,"question":question id}.
 */
public class Answer {
	private String answer;
	private String question;

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
