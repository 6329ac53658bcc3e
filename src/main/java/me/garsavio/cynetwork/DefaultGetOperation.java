/*
 * Base class for GET operations. It fixes the method as GET and sends no post data, leaving URL
 * building and response parsing to subclasses.
 */
package me.garsavio.cynetwork;

import me.garsavio.g7network.HttpMethod;

public abstract class DefaultGetOperation extends BaseNetOperation
{
    public DefaultGetOperation()
    {
    }

    public DefaultGetOperation(OperationCallback callback)
    {
        super(callback);
    }

    @Override
    public HttpMethod getMethod()
    {
        return HttpMethod.GET;
    }

    @Override
    protected String[] getPostData()
    {
        return null;
    }
}
