/*
 * Queues and runs asynchronous HTTP tasks under a concurrency limit that is read from the config
 * manager at each scheduling decision, where a limit of zero or less means unlimited. asyncConnect
 * either starts a new task in the running list or appends it to the waiting list. The terminal
 * task callbacks (finish, exception, timeout, cancel) drop the matching task from the running list
 * and promote the head of the waiting list. cancel removes a task from either list, and
 * onChangeConcurrentCount promotes or releases waiting tasks when the limit changes. Both lists
 * are guarded by the scheduler's monitor, and list changes are broadcast to ISchedulerListeners
 * through the inner notifier while that monitor is held.
 */
package com.baidu.common.net;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;

/**
 * http连接任务调度器<br>
 * 负责接收HttpRequest发送的异步连接任务请求，并管理正在运行和等待运行的异步连接任务
 * 
 */
public class HttpTaskScheduler implements IConfigListener, ITaskListener
{
    /**
     * Source of the config manager; the concurrent count is looked up through it each time rather
     * than cached, so a new limit applies to the next decision.
     */
    private NetContext mNetContext = null;
    
    /**
     * 正在运行中的连接任务列表
     */
    private ArrayList mRunningTasks = new ArrayList();
    
    /**
     * 等待运行的连接任务列表
     */
    private ArrayList mWaitingTasks = new ArrayList();
    
    /**
     * 调度器事件分发类
     */
    private SchedulerNotifier mSchedulerNotifier = new SchedulerNotifier();
    
    /**
     * netContext must be non-null and must already hold its config manager, since the constructor
     * reads it straight away to register for config changes, which reach this object through the
     * IConfigListener methods below.
     */
    public HttpTaskScheduler(NetContext netContext)
    {
        mNetContext = netContext;
        mNetContext.getConfigManager().addConfigListener(this);
    }
    
    /**
     * 处理连接任务结束通知
     * 
     * @param request 请求
     */
    private synchronized void handleTaskFinish(RequestAdapter request)
    {
        // 将已完成的任务从运行列表中删除
        boolean result = false;
        // Matches by reference (==), unlike cancel, which uses equals; a request that is only
        // equal to a running one is not removed here.
        Iterator iterator = mRunningTasks.iterator();
        while (iterator.hasNext()) {
            HttpTask task = (HttpTask) iterator.next();
            if (task.getRequestAdapter() == request) {
                // Removing through the list inside the iterator loop works because the loop breaks
                // at once; advancing the iterator after the removal would throw
                // ConcurrentModificationException.
                mRunningTasks.remove(task);
                result = true;
                break;
            }
        }
        
        // 从等待列表中取出一个异步连接任务并运行
        boolean isTaskStart = false;
        // Runs even when no running task matched, so a callback for an unknown request still
        // promotes one waiting task while the running count is below the limit.
        isTaskStart = startNextTask();
        
        // Non-short-circuit OR of two values already computed: listeners get a single running-list
        // update if a task was removed, started, or both, and none if neither happened.
        result = result | isTaskStart;
        if (result) {
            mSchedulerNotifier.onRunningListUpdate();
        }
    }
    
    /**
     * 启动下一个连接任务
     * 
     * @return true：下一个任务启动成功<br>
     *         false：下一个任务启动失败或没有下一个任务
     */
    private boolean startNextTask()
    {
        // Takes from the head, so waiting tasks start in arrival order. Each call starts at most
        // one task, and only while the running count is below the concurrent limit. A task whose
        // asyncConnect returns false is in neither list afterwards, yet waiting-list listeners
        // were already notified. Callers must hold the scheduler lock.
        int maxConcurrentCount = mNetContext.getConfigManager().getConcurrentCount();
        // Example: limit 2, running 1, waiting 3 starts the head task; limit 2, running 2 starts
        // nothing; limit 0 starts the head task whenever one is waiting.
        if (mWaitingTasks.size() > 0
                && (maxConcurrentCount <= 0 || mRunningTasks.size() < maxConcurrentCount)) {
            HttpTask task = (HttpTask) mWaitingTasks.remove(0);
            mSchedulerNotifier.onWaitingListUpdate();
            if (task.asyncConnect()) {
                mRunningTasks.add(task);
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 添加调度器事件侦听器
     * 
     * @param listener 调度器事件侦听器
     * @return true：添加成功
     *         false：添加失败
     */
    public boolean addSchedulerListener(ISchedulerListener listener)
    {
        return mSchedulerNotifier.addSchedulerListener(listener);
    }
    
    /**
     * 发起异步连接任务请求
     * 
     * @param request 异步连接请求实体类
     * @return true：请求被接受<br>
     *         false：请求被拒绝
     */
    public synchronized boolean asyncConnect(RequestAdapter request)
    {
        // Stays false for a null request, or when the task's own asyncConnect returns false.
        boolean result = false;
        
        if (request != null) {
            int maxConcurrentCount = mNetContext.getConfigManager().getConcurrentCount();
            // The task is built before the limit check, so a queued request already has its
            // HttpTask and later just has asyncConnect called on it when promoted.
            HttpTask task = new HttpTask(mNetContext, request);
            
            if (maxConcurrentCount > 0) {
                // 此时开启了并发限制
                if (maxConcurrentCount > mRunningTasks.size()) {
                    if (task.asyncConnect()) {
                        mRunningTasks.add(task);
                        mSchedulerNotifier.onRunningListUpdate();
                        result = true;
                    }
                } else {
                    // ArrayList.add always returns true, so a queued request counts as accepted
                    // even though nothing has started yet.
                    result = mWaitingTasks.add(task);
                    if (result) {
                        mSchedulerNotifier.onWaitingListUpdate();
                    }
                }
            } else {
                // 并发限制不存在时，直接开始任务
                if (task.asyncConnect()) {
                    mRunningTasks.add(task);
                    mSchedulerNotifier.onRunningListUpdate();
                    result = true;
                }
            }
        }
        
        return result;
    }
    
    /**
     * 根据请求适配器，取消对应工作线程<br>
     * 可以取消正在运行和正在等待的异步连接任务
     * 
     * @param request 请求适配器
     * @return true：取消成功<br>
     *         false：未找到对应任务
     */
    public synchronized boolean cancel(RequestAdapter request)
    {
        // Searches the running list first, then the waiting list, matching with equals; only the
        // first match is cancelled.
        if (request != null) {
            Iterator iterator = mRunningTasks.iterator();
            HttpTask task;
            
            while (iterator.hasNext()) {
                task = (HttpTask) iterator.next();
                if (task.getRequestAdapter().equals(request)) {
                    // The task is cancelled before it leaves the running list, and startNextTask
                    // then fills the freed slot with at most one waiting task.
                    task.cancelTask();
                    mRunningTasks.remove(task);
                    startNextTask();
                    
                    // Fires even when startNextTask started nothing, because the running list
                    // itself still shrank.
                    mSchedulerNotifier.onRunningListUpdate();
                    return true;
                }
            }
            
            // 等待队列中的请求任务取消
            iterator = mWaitingTasks.iterator();
            while (iterator.hasNext()) {
                task = (HttpTask) iterator.next();
                if (task.getRequestAdapter().equals(request)) {
                    // A waiting task was never started, so it is only removed, with no cancelTask
                    // call and no promotion.
                    mWaitingTasks.remove(task);
                    mSchedulerNotifier.onWaitingListUpdate();
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * 返回当前正在运行中的请求适配器列表
     * 
     * @return ArrayList 正在运行中的请求适配器列表
     */
    public synchronized ArrayList getRunningRequestAdapters()
    {
        // Builds a new list each call from under the lock, so callers can iterate it freely; the
        // adapters inside are the same objects the tasks hold.
        ArrayList result = new ArrayList();
        
        for (HttpTask task : (ArrayList<HttpTask>) mRunningTasks) {
            result.add(task.getRequestAdapter());
        }
        
        return result;
    }
    
    /**
     * 返回当前等待中的请求适配器列表
     * 
     * @return ArrayList 等待中的请求适配器列表
     */
    public synchronized ArrayList getWaitingRequestAdapters()
    {
        ArrayList result = new ArrayList();
        
        for (HttpTask task : (ArrayList<HttpTask>) mWaitingTasks) {
            result.add(task.getRequestAdapter());
        }
        
        return result;
    }
    
    /**
     * 当任务被取消时发起回调
     * 
     * @param request 请求适配器
     */
    public void onCancel(RequestAdapter request)
    {
        // Each terminal callback (cancel, exception, finish, timeout) goes to handleTaskFinish,
        // which takes the scheduler lock itself, so these callbacks need no synchronized modifier.
        handleTaskFinish(request);
    }
    
    /**
     * 字符编码改变回调
     * 
     * @param charset 新编码
     */
    public void onChangeCharset(String charset)
    {
    }
    
    /**
     * 并发线程数改变回调
     * 
     * @param count 新并发线程数
     */
    public synchronized void onChangeConcurrentCount(int count)
    {
        // No limit: every waiting task is tried in order; any whose asyncConnect returns false is
        // discarded by the clear() below. Both updates fire even when the waiting list was already
        // empty.
        if (count <= 0) {
            // 取消并发限制，释放所有等待中的异步任务
            for (HttpTask task : (ArrayList<HttpTask>) mWaitingTasks) {
                if (task.asyncConnect()) {
                    mRunningTasks.add(task);
                }
            }
            mWaitingTasks.clear();
            mSchedulerNotifier.onRunningListUpdate();
            mSchedulerNotifier.onWaitingListUpdate();
        } else {
            // 已开启并发限制
            int runningCount = mRunningTasks.size();
            int waitingCount = mWaitingTasks.size();
            // Example: count 5, running 2, waiting 10 gives deltaCount 3 and endIndex 3; with
            // waiting 1, endIndex is 1. When count is not above running, nothing moves now and
            // startNextTask holds back promotions until running drops below count.
            if (count > runningCount) {
                // 允许并发数增加，则增加可运行任务
                int deltaCount = count - runningCount;
                int endIndex = 0;
                if (deltaCount > waitingCount) {
                    // 等待任务不足，修改结束索引值
                    endIndex = waitingCount;
                } else {
                    endIndex = deltaCount;
                }
                
                for (int i = 0; i < endIndex; i++) {
                    // remove(0) keeps arrival order; a task whose asyncConnect fails is dropped
                    // yet still counted toward endIndex, so fewer than endIndex tasks may end up
                    // running.
                    HttpTask task = (HttpTask) mWaitingTasks.remove(0);
                    if (task.asyncConnect()) {
                        mRunningTasks.add(task);
                    }
                }
                // Notifies only when at least one task left the waiting list.
                if (endIndex > 0) {
                    mSchedulerNotifier.onRunningListUpdate();
                    mSchedulerNotifier.onWaitingListUpdate();
                }
            } else {
                // 允许并发数减少，无法立即减少运行中的任务，只能等任务运行结束才能减少
            }
        }
    }
    
    /**
     * 连接超时时间改变回调
     * 
     * @param time 新的连接超时时间值
     */
    public void onChangeConnectTimeout(int time)
    {
    }
    
    /**
     * Socket超时时间改变回调
     * 
     * @param time 新的Socket超时时间值
     */
    public void onChangeSocketTimeout(int time)
    {
    }
    
    /**
     * Expect: 100-Continue握手状态改变回调
     * 
     * @param useExpectContinue 是否使用Expect: 100-Continue握手状态
     */
    public void onChangeUseExpectContinue(boolean useExpectContinue)
    {
    }
    
    /**
     * 协议版本号改变回调
     * 
     * @param version 新协议版本号
     */
    public void onChangeVersion(HttpVersion version)
    {
    }
    
    /**
     * 当任务发生异常时发起回调
     * 
     * @param request 请求适配器
     * @param exception 异常对象
     */
    public void onException(RequestAdapter request, Exception exception)
    {
        handleTaskFinish(request);
    }
    
    /**
     * 当任务完成时发起回调
     * 
     * @param request 请求适配器
     * @param response 完整的Http响应实体对象
     */
    public void onFinish(RequestAdapter request, HttpResponse response)
    {
        handleTaskFinish(request);
    }
    
    /**
     * 在开始运行任务前发出回调
     * 
     * @param request
     * @see com.baidu.common.net.ITaskListener#onStart(com.baidu.common.net.RequestAdapter)
     */
    public void onStart(RequestAdapter request)
    {
    }
    
    /**
     * 当任务超时时发起回调
     * 
     * @param request 请求适配器
     */
    public void onTimeout(RequestAdapter request)
    {
        handleTaskFinish(request);
    }
    
    /**
     * 增量接收到新数据时回调
     * 
     * @param request 请求适配器
     * @param response Http响应对象
     * @param data 增量返回的字节数组
     */
    public void onUpdate(RequestAdapter request, HttpResponse response, byte[] data)
    {
    }
    
    /**
     * 删除调度器事件侦听器
     * 
     * @param listener 调度器事件侦听器
     * @return true：删除成功
     *         false：删除失败
     */
    public boolean removeSchedulerListener(ISchedulerListener listener)
    {
        return mSchedulerNotifier.removeSchedulerListener(listener);
    }
    
    /**
     * 发起同步连接任务请求
     * 
     * @param request 异步连接请求实体类
     * @return 连接成功返回执行结果；失败返回null
     */
    public HttpResponse syncConnect(RequestAdapter request)
    {
        HttpResponse response = null;
        // Java interns string literals, so this lock is shared by every syncConnect call in the
        // process; it does not use the scheduler's monitor, so it never waits on asyncConnect or
        // cancel.
        synchronized ("lock") {
            if (null == request) {
                response = null;
            } else {
                // Runs on the calling thread and is added to neither list, so it is not counted
                // against the limit, cannot be reached by cancel, and causes no listener
                // notifications.
                response = new HttpTask(mNetContext, request).syncConnect();
            }
        }
        return response;
    }
    
    /***
     * 调度器事件分发类，用以向所有调度器事件侦听器发布调度器事件
     * 
     */
    class SchedulerNotifier
    {
        /**
         * 调度器事件侦听器列表
         */
        private ArrayList mSchedulerListeners;
        
        SchedulerNotifier()
        {
            mSchedulerListeners = new ArrayList();
        }
        
        /**
         * 添加调度器事件侦听器
         * 
         * @param listener 调度器事件侦听器
         * @return true：添加成功
         *         false：添加失败
         */
        public synchronized boolean addSchedulerListener(ISchedulerListener listener)
        {
            // Returns false for null or for a listener already present (contains uses equals), so
            // each listener is notified at most once per event.
            boolean result = false;
            if (null == listener) {
                result = false;
            } else {
                if (!mSchedulerListeners.contains(listener)) {
                    result = mSchedulerListeners.add(listener);
                }
            }
            
            return result;
        }
        
        /**
         * 运行列表更新回调
         */
        synchronized void onRunningListUpdate()
        {
            // Listeners run in registration order on the caller's thread, holding this notifier's
            // lock and, when called from the scheduler, the scheduler's lock; Java monitors are
            // reentrant, so a listener may call back into the scheduler's synchronized methods
            // from the same thread.
            for (ISchedulerListener listener : (ArrayList<ISchedulerListener>) mSchedulerListeners) {
                listener.onRunningListUpdate();
            }
        }
        
        /**
         * 等待列表更新回调
         */
        synchronized void onWaitingListUpdate()
        {
            for (ISchedulerListener listener : (ArrayList<ISchedulerListener>) mSchedulerListeners) {
                listener.onWaitingListUpdate();
            }
        }
        
        /**
         * 删除调度器事件侦听器
         * 
         * @param listener 调度器事件侦听器
         * @return true：删除成功
         *         false：删除失败
         */
        synchronized boolean removeSchedulerListener(ISchedulerListener listener)
        {
            // Returns false when the listener was not registered.
            return mSchedulerListeners.remove(listener);
        }
    }
}
