/*
 * Supplies the Gson converter that Api registers after the scalar and Moshi converters.
 */
package com.zf.comlib.HttpApi;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class GsonHelp {

    public static Converter.Factory getGsonConverterFactory() {
        return GsonConverterFactory.create(new Gson());
    }
}
