/*
 * Started service that schedules a one-shot switch-control request for a measure point at a given
 * hour and minute. The point and time come from the start intent. scheduleSwitch builds today's
 * date at that time with seconds zeroed and queues a SwitchControlTask on a new daemon Timer. When
 * it fires, sendSwitchControl fills SwitchControlParams from the point and the cached user's org
 * id and sends them through a shared QueryManager. A new request is dropped while the previous one
 * is not idle.
 */
package com.calratro.iot.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.third.bcache.BFactoryHelper;
import com.calratro.iot.user.task.QueryManager;
import com.calratro.iot.user.task.TaskCallback;
import com.calratro.iot.user.util.UserCache;
import com.calratro.iot.user.vo.MeasurePointVO;
import com.calratro.iot.user.vo.ResData;
import com.calratro.iot.user.vo.UserVO;
import com.calratro.iot.user.vo.params.SwitchControlParams;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class TimingService extends Service {

    Timer timer;
    QueryManager requester;
    SwitchCallback callback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent schedules nothing.
        if(intent!=null){
            // The request is scheduled for the given hour and minute.
            int hour = intent.getIntExtra("hour",0);
            // Missing extras default to 0, so an intent without them targets today's 00:00.
            int minute = intent.getIntExtra("minute",0);
            // A missing point gives null; the task still fires, but sendSwitchControl returns at
            // once.
            MeasurePointVO point = (MeasurePointVO)intent.getSerializableExtra("point");
            scheduleSwitch(point,hour,minute);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleSwitch(MeasurePointVO point,int hour,int minute){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        // A time already past today runs immediately, not tomorrow; scheduling 08:30 at 10:00
        // fires at once.
        Date date = cal.getTime();
        // Daemon thread, so this timer alone does not keep the process alive.
        timer = new Timer(true);
        timer.schedule(new SwitchControlTask(this,point),date);
    }

    void sendSwitchControl(MeasurePointVO point,String pass,String type) {
        if(point==null) return;
        // The first call creates the callback and skips the busy check; later calls return while
        // the requester is not idle.
        if(callback==null){
            callback = new SwitchCallback();
        }else{
            if(requester!=null){
                // a request is still running
                if(requester.isIdle()==false) return;
            }
        }
        // The type is stored on the shared callback before the query, and only one request runs at
        // a time.
        callback.setType(type);
        if(requester==null){
            requester = new QueryManager(this,callback);
        }
        String url = "https://api.iot.example/odaw/measure_points/switch_control";
        SwitchControlParams params = new SwitchControlParams();
        UserCache userCache = BFactoryHelper.getBFactory().getBean(UserCache.class);
        UserVO user = userCache.getUser();
        // orgId is set only when a cached user with a non-null org id exists; otherwise it stays
        // unset.
        if(user!=null){
            if(user.getOrgId()!=null){
                params.setOrgId(user.getOrgId().toString());
            }
        }
        params.setPointId(point.getId());
        params.setPointValue(point.getPointValue());
        // pass may be null, as it is when called from SwitchControlTask.
        params.setPassWord(pass);
        params.setType(type);
        requester.query(url, params.toString());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Holds the type of the latest request. Its finish and result hooks have empty bodies, so
     * responses trigger no action here.
     */
    class SwitchCallback implements TaskCallback{

        String type = "5";

        public SwitchCallback() {
        }

        public void setType(String type){
            this.type = type;
        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onResult(ResData result) {

        }

    }
}
