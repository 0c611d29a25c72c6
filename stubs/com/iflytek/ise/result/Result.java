package com.iflytek.ise.result;

/**
 * Stand-in for the result model of iFlytek's evaluation sample: the total score only.
 */
public class Result {
    public float total_score;
}
