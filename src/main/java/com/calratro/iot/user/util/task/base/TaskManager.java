/*
 * Tracks AsyncTask instances in a stack and keeps an int-keyed result store, and inherits the JSON
 * helpers from JsonHelper. Subclasses register a task with addTask and drop it with removeTask,
 * and cancelAll interrupts whichever tasks are still running. The result store accepts writes only
 * while no task is tracked, so a result has to be put after every task has been removed.
 */
package com.calratro.iot.user.util.task.base;

import android.os.AsyncTask;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.Stack;

/**
 * AsyncTask管理类
 */
public class TaskManager extends JsonHelper {

    private Stack<AsyncTask<Void, Integer, ?>> tasks = null;
    //运行结果
    private SparseArray<Object> results = new SparseArray<Object>();

    public TaskManager() {
        this.tasks = new Stack<AsyncTask<Void, Integer, ?>>();
    }

    protected void addTask(AsyncTask<Void, Integer, ?> task){
        this.tasks.add(task);
    }

    protected void removeTask(AsyncTask<Void, Integer, ?> task){
        this.tasks.remove(task);
    }

    public void cancelAll(){
        Iterator<AsyncTask<Void, Integer, ?>> iterator = tasks.iterator();
        while (iterator.hasNext()){
            try{
                AsyncTask<Void, Integer, ?> task = iterator.next();
                // Tasks that are PENDING or FINISHED are skipped; cancel(true) also interrupts the
                // worker thread of a running task.
                if(task != null && task.getStatus() == AsyncTask.Status.RUNNING){
                    task.cancel(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean isEmpty(){
        return tasks.size() == 0;
    }

    public void put(Object result){
        // Key 0 is the default slot that put(Object) and get() share.
        put(0, result);
    }

    /**
     * 将结果实体放置到映射中
     * @param key 键
     * @param result 结果
     */
    public void put(int key, Object result){
        // A put made while any task is still tracked is dropped without notice.
        if(!isEmpty()){
            return;
        }
        results.put(key, result);
    }

    public Object get(){
        return get(0);
    }

    /**
     * 根据键获取结果实体
     * @param key 键
     */
    public Object get(int key){
        return  results.get(key);
    }
}
