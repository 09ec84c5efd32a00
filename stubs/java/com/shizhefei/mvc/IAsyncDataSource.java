// Stand-in for MVCHelper (com.shizhefei.mvc, not served by any registry): a data source that
// loads pages asynchronously and hands them to a ResponseSender.
package com.shizhefei.mvc;

public interface IAsyncDataSource<DATA> {
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}
