/*
 * Receives a JSON object whose keys are "main" and single letters, each holding an array of
 * strings, through the static parse method.
 */
package com.lanvezo.app.model.bean;

import com.google.gson.Gson;

import java.util.List;

public class ExJsonVO {

    /**
     * Field names are the JSON keys that Gson matches, so renaming any field stops that key from
     * being read; any key missing from the input leaves its list null.
     */
    public List<String> main;
    public List<String> A;
    public List<String> B;
    public List<String> C;
    public List<String> D;
    public List<String> E;
    public List<String> F;
    public List<String> G;
    public List<String> H;
    public List<String> J;
    public List<String> K;
    public List<String> L;
    public List<String> M;
    public List<String> N;
    public List<String> P;
    public List<String> Q;
    public List<String> R;
    public List<String> S;
    public List<String> T;
    public List<String> W;
    public List<String> X;
    public List<String> Y;
    public List<String> Z;

    public static ExJsonVO parse(String json) {
        return new Gson().fromJson(json, ExJsonVO.class);
    }
}
