/*
 * A challenge question: id, question text in name, up to five option texts A to E, the answer and
 * remarks. All are read-only strings.
 */
package com.beldelia.medical_case.entity;

import java.io.Serializable;

/**
 * 闯关题目
 */
public class AnswerEntity implements Serializable {
    private String id;
    private String name;
    /**
     * answer is kept exactly as received; nothing here checks it against the options.
     */
    private String answer;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String remarks;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAnswer() {
        return answer;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getRemarks() {
        return remarks;
    }
}
