/*
 * Small HTTP helpers that share a session. login posts phone and password as a form and keeps the
 * session cookie, and request then sends that cookie on plain requests. Both read the whole
 * response body as one string.
 */
package com.zalvaria.cc.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NetHelper {

    /**
     * Holds the name=value part of the last Set-Cookie header from login, and stays empty until a
     * login response sets it.
     */
    private static String sessionId = "";

    public static String request(String url) throws IOException{
        URL uUrl = new URL(url);
        HttpURLConnection huc = (HttpURLConnection) uUrl.openConnection();
        huc.addRequestProperty("Cookie",sessionId);
        huc.connect();
        BufferedReader br = new BufferedReader(new InputStreamReader(huc.getInputStream()));
        String line;
        String data = "";
        // Lines are joined without separators, so line breaks in the body are lost.
        while((line = br.readLine()) != null){
            data += line;
        }
        System.out.println("FFFFFF" + data);
        return data;
    }

    public static String login(String url,String phone,String pwd) throws IOException{
        URL uUrl = new URL(url);
        HttpURLConnection huc = (HttpURLConnection) uUrl.openConnection();
        huc.setRequestMethod("POST");
        StringBuffer params = new StringBuffer();
        params.append("phone").append("=").append(URLEncoder.encode(phone, "UTF-8")).append("&").append("password").append("=").append(URLEncoder.encode(pwd, "UTF-8"));
        byte[] bytes = params.toString().getBytes();
        huc.getOutputStream().write(bytes);
        huc.connect();
        System.out.println("byte" + bytes.length);
        try{
            // If the response has no Set-Cookie header the split fails, the exception is printed,
            // and the previous sessionId is kept.
            sessionId = huc.getHeaderField("Set-Cookie").split(";")[0];
        }catch(Exception e){
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(huc.getInputStream()));
        String line;
        String data = "";
        while((line = br.readLine()) != null){
            data += line;
        }
        System.out.println("eeeeeeeee" + data);
        return data;
    }
}
