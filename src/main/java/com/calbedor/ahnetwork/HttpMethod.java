package com.calbedor.ahnetwork;

/**
 * 说明：支持 Http Method
 * */
public class HttpMethod {

    /**
     * The GET method means retrieve whatever information (in the form of an
     * entity) is identified by the Request-URI.
     */
    public static final String METHOD_GET = "GET";

    /**
     * The POST method is used to request that the origin server accept the
     * entity enclosed in the request as a new subordinate of the resource
     * identified by the Request-URI in the Request-Line.
     */
    public static final String METHOD_POST = "POST";
}
