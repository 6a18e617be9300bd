/*
 * Hook that EnhancedRequest runs on each parsed response to adjust or replace it.
 */
package com.android.volley.ext;

public interface ResponsePostProcessor<QueryParamsT, BodyT, ResponseT> {
    ResponseT process(EnhancedRequest<QueryParamsT, BodyT, ResponseT> request, ResponseT parsedResponse) throws Throwable;
    /** 后置处理的异常是否向上抛出 */
    boolean throwProcessError();
}
