package com.ralvalor.safekeyservice.jarv2.bean;

/**
 * Des：挑战码结果
 */

public class ChallengeResult {
    private String challenge;

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
