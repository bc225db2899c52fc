/*
 * Lets a caller hand one untyped value to a Runnable subclass through the public mParam field.
 */
package com.brivino.bearbubble;

/**
 * A Runnable that carries one parameter, set before it is posted and read in run().
 */
public abstract class CldRunnable implements Runnable
{
    public Object mParam = null;

    public void setParam(Object param)
    {
        mParam = param;
    }
}
