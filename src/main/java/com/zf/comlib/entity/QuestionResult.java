/*
 * Carries the question-and-answer list as the data payload of a Result.
 */
package com.zf.comlib.entity;

import java.util.List;

public class QuestionResult extends Result {
    private List<QuestionEntity> data;

    public List<QuestionEntity> getData() {
        return data;
    }

    public static class QuestionEntity {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
