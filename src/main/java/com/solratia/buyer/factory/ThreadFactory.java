/*
 * Hands out one shared ThreadPoolProxy held in a static field and created lazily under a class
 * lock. Both methods fill the same field, so whichever runs first fixes the pool's sizes and
 * keep-alive. Every later call returns that pool: getIntance ignores its arguments once a pool
 * exists, and getNormalPool may return a pool built with other sizes.
 */
package com.solratia.buyer.factory;

import com.solratia.buyer.manager.ThreadPoolProxy;


public class ThreadFactory {
    static ThreadPoolProxy mThreadPool;
    public static ThreadPoolProxy getIntance(int corePoolSize,int maxiMumPoolSize,long keepAliveTime){
        if (mThreadPool == null){
            synchronized (ThreadFactory.class){
                if (mThreadPool == null){
                    mThreadPool = new ThreadPoolProxy(corePoolSize,maxiMumPoolSize,keepAliveTime);
                }
            }
        }
        return mThreadPool;
    }
    public static ThreadPoolProxy getNormalPool(){
        if (mThreadPool == null){
            synchronized (ThreadFactory.class){
                if (mThreadPool == null){
                    mThreadPool = new ThreadPoolProxy(5,5,3000L);
                }
            }
        }
        return mThreadPool;
    }
}
