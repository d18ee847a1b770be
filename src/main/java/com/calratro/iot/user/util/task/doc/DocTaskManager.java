/*
 * Runs a paged document or reserve-plan query on a background AsyncTask and reports the outcome to
 * a DocCallback on the main thread. startTask builds a GetDocumentTask, which checks the network,
 * fills the pagination parameters from the logged-in user and the id, and fetches the data through
 * HttpUtil. It then parses the list and marks as finished any document already present in the
 * download directory. The stack of tasks doubles as a busy flag: while it is non-empty, calls to
 * startTask, setListener and put are ignored. A task removes itself from the stack when it posts
 * its result or is cancelled.
 */
package com.calratro.iot.user.util.task.doc;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.android.third.bcache.BFactoryHelper;
import com.android.third.util.StringUtils;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.util.chart.ErrorCodes;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.enums.ArchivesType;
import com.calratro.iot.user.vo.params.DidPaginationParams;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class DocTaskManager {

    /**
     * Holds each task from launch until onPostExecute or onCancelled removes it; isEmpty reports
     * on this stack.
     */
    private Stack<GetDocumentTask> tasks = null;

    private SparseArray<Object> results;
    private Context context;
    /**
     * Copied into each new task at launch, so replacing it affects only tasks started later.
     */
    private DocCallback listener;

    public DocTaskManager(Context context, DocCallback listener){
        this.context = context;
        this.listener = listener;
        this.tasks = new Stack<GetDocumentTask>();
        results = new SparseArray<Object>();
    }

    public void setListener(DocCallback listener){
        // A running task keeps the listener it was built with, and a change requested meanwhile is
        // discarded.
        if(!isEmpty()){
            return;
        }
        this.listener = listener;
    }

    public void put(Object result){
        put(0, result);
    }

    /**
     * 将结果实体放置到映射中
     * @param key 键
     * @param result 结果
     */
    public void put(int key, Object result){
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

    /**
     * 开始任务
     */
    public void startTask(ArchivesType type, String id,int pageNo,int pageSize){
        // A call made while a task is tracked is ignored; this check sits outside the lock below.
        if(!isEmpty()){
            return;
        }
        // The lock covers building, launching and registering the task together.
        synchronized (this) {
            int sdkVersion = Build.VERSION.SDK_INT;
            final GetDocumentTask task = new GetDocumentTask(id,type,pageNo,pageSize,listener);
            // Below API 11, execute() already runs on a thread pool; from API 11 on, execute()
            // uses a serial executor, so THREAD_POOL_EXECUTOR lets this task run alongside the
            // app's other AsyncTasks.
            if (sdkVersion < 11) {
                task.execute();
            } else {
                task.executeOnExecutor(GetDocumentTask.THREAD_POOL_EXECUTOR);
            }
            // When startTask runs on the main thread, onPostExecute cannot run before this method
            // returns, so this add always comes before the task removes itself.
            tasks.add(task);
        }
    }


    /**
     * 取消所有任务
     */
    public void cancelAll(){
        if(isEmpty()){
            return;
        }
        Iterator<GetDocumentTask> iterator = tasks.iterator();
        while (iterator.hasNext()){
            try{
                GetDocumentTask task = iterator.next();
                // Only RUNNING tasks are cancelled, and a cancelled task leaves the stack through
                // onCancelled.
                if(task != null && task.getStatus() == GetDocumentTask.Status.RUNNING){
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

    /**
     * Declared as an inner class so it can reach context and the tasks stack of its manager.
     */
    private class GetDocumentTask extends AsyncTask<Void, Integer, DocResData> {
        private String id;
        private ArchivesType type;
        private DocCallback listener;
        private int pageNo;
        private int pageSize;
        public GetDocumentTask(String id,ArchivesType type,int pageNo, int pageSize,DocCallback listener) {
            this.id = id;
            this.type = type;
            this.listener = listener;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }
        @Override
        protected DocResData doInBackground(Void... params) {
            // CODE_NO_CONNECTION marks the no-network case so callers can tell it apart from server codes.
            if (!AppUtils.isNetworkConnected(context)) {
                return new DocResData(HttpUtil.CODE_NO_CONNECTION, "没有检测到可用网络，请检查网络是否开启！");
            }
            DidPaginationParams paginationParams = new DidPaginationParams(pageNo, pageSize);
            UserVO LoginedUser = BFactoryHelper.getBFactory().getBean(UserCache.class).getUser();
            // The org id is added only when a user is cached and has one; otherwise the query goes
            // out without it.
            if(LoginedUser != null && LoginedUser.getOrgId() != null){
                paginationParams.setOrgId(LoginedUser.getOrgId().toString());
            }
            // For DEVICEPATROL the id goes into cardId, for every other type except PLANING it
            // goes into deviceId, and PLANING sends no id.
            if(type == ArchivesType.DEVICEPATROL){
                paginationParams.setCardId(id);
            } else if(type != ArchivesType.PLANING){
                paginationParams.setDeviceId(id);
            }
            ResData resData ;
            // PLANING uses the reserve-plan endpoint and every other type uses the device-docs
            // endpoint, with the parameters' toString() as the query.
            if (type == ArchivesType.PLANING) {
                resData = HttpUtil.getWithAuth(context,
                        "https://api.example/odaw/reserve_plan",
                        paginationParams.toString());
            }else {
                resData = HttpUtil.getWithAuth(context,
                        "https://api.example/odaw/device_docs",
                        paginationParams.toString());
            }
            // Any code other than CODE_CREATED is handed back with the server's message before any
            // parsing.
            if (resData.getCode() != ErrorCodes.CODE_CREATED){
                return new DocResData(resData.getCode(), resData.getMessage());
            }
            List<DeviceDocsVO> vos = null;
            try {
                // A parse failure is logged as a crash and leaves vos null, which falls into the
                // empty case below.
                vos = JSONArray.parseArray(resData.getData(), DeviceDocsVO.class);
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtil.logCrash("GetRulesStandardsTask", e);
            }
            // A failed parse and an empty list both end here with code -7.
            if (vos == null || vos.size() == 0) {
                return new DocResData(-7, "暂时没有查询到记录，请稍后重试");
            }
            // Maps each file name in the download directory to its length in bytes as text; the
            // map stays empty when the directory is missing.
            File file = new File(AppUtils.getDocDownloadDir(context));
            Map<String,String> fileMap = new HashMap<String,String>();
            if(file.exists() && file.isDirectory()){
                File[] files = file.listFiles();
                for(File f : files){
                    fileMap.put(f.getName(),String.valueOf(f.length()));
                    Log.d("GetDocumentTask", "file.getName():" + f.getName() + " -- file.length():" + f.length());
                }
            }
            for (DeviceDocsVO vo :vos){
                String orgiName = vo.getName();
                // The download url uses filePath, and falls back to file when filePath is blank.
                if(StringUtils.isBlank(vo.getFilePath())){
                    vo.setUrl(vo.getFile());
                }else{
                    vo.setUrl(vo.getFilePath());
                }
                // getFileSize returns 0 when the server sent no size.
                vo.setSize(vo.getFileSize());
                // With no server fileName, name is used, with the suffix added if it has no dot,
                // so "manual" with ".pdf" becomes "manual.pdf". A server fileName without a dot is
                // replaced by name plus suffix.
                if(StringUtils.isBlank(vo.getFileName())){
                    if(!orgiName.contains(".")){
                        vo.setFileName(orgiName + vo.getSuffix());
                    }else{
                        vo.setFileName(orgiName);
                    }
                }else{
                    if(!vo.getFileName().contains(".")){
                        vo.setFileName(orgiName + vo.getSuffix());
                    }
                }
                // Every document points at the same download directory.
                vo.setFileDir(AppUtils.getDocDownloadDir(context));
                // The on-disk lookup is keyed by the document's name, not by the fileName set
                // above.
                String fileSize = fileMap.get(orgiName);
                Log.d("GetDocumentTask","fileName:" + vo.getFileName()+" -- fileSize:" + fileSize);
                // A local file counts as complete when its length is at least the reported size:
                // 2048 bytes on disk against a size of 2000 sets 100. A missing entry leaves
                // finished unchanged.
                if(StringUtils.isNotBlank(fileSize)
                        && Long.parseLong(fileSize) >= vo.getSize()){
                    vo.setFinished(100);
                }
            }
            return new DocResData(vos);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(DocResData resData) {
            deliverResult(resData);
        }

        /**
         * The task leaves the stack before the callbacks run, so isEmpty can be true inside
         * onResult or onFinish and startTask called there is accepted.
         */
        protected void deliverResult(DocResData resData) {
            tasks.remove(this);
            listener.onResult(resData);
            listener.onFinish();
        }

        @Override
        protected void onCancelled() {
            // On cancellation onResult is skipped and only onFinish runs, after the task is
            // removed so that isEmpty can become true again.
            super.onCancelled();
            tasks.remove(this);
            listener.onFinish();
        }
    }
}
