/*
 * Renders each rectification notice as a row showing department, code, check time, illegal content
 * and a four-step state strip. getView reuses rows through a ViewHolder tag and fills in the text
 * fields. It then picks one of four branches from the state code string: "4", "3", "2" or anything
 * else. Each branch writes all four radio backgrounds and all four label colours. So a recycled
 * row always shows exactly one highlighted step, whatever it showed before.
 */
package com.calratro.iot.user.activity.index.smartfire.rectification.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calratro.iot.user.R;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.vo.RectificationNoticeVO;

/**
 * @ClassName NoticeListAdapter
 * 功能描述 整改通知单列表适配器
 */
public class NoticeListAdapter extends PagingListAdapter<RectificationNoticeVO> {
    public NoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The reuse path relies on the tag set when the row was first inflated below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflating with a null root means no parent supplies layout params for the row's root
            // view.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_business_rectification_notices, null);
            holder = new ViewHolder();
            holder.depNameText = convertView.findViewById(R.id.tvDepName);
            holder.codeText = convertView.findViewById(R.id.tvCode);
            holder.checkTimeText = convertView.findViewById(R.id.tvCheckTime);
            holder.contentText = convertView.findViewById(R.id.tvContent);
            holder.todoRadio = convertView.findViewById(R.id.rbtnTodo);
            holder.doingRadio = convertView.findViewById(R.id.rbtnDoing);
            holder.completeRadio = convertView.findViewById(R.id.rbtnComplete);
            holder.confirmRadio = convertView.findViewById(R.id.rbtnConfirm);
            holder.stateTodoText = convertView.findViewById(R.id.tvStateTodo);
            holder.stateDoingText = convertView.findViewById(R.id.tvStateDoing);
            holder.stateCompleteText = convertView.findViewById(R.id.tvStateComplete);
            holder.stateConfirmText = convertView.findViewById(R.id.tvStateConfirm);
            convertView.setTag(holder);
        }
        RectificationNoticeVO data = getItem(position);
        //部门
        holder.depNameText.setText(data.getExecuteOrgName());
        //编号
        holder.codeText.setText(data.getCode());
        //检查时间
        String checkTime = null;
        // A null check time leaves checkTime null; setText(null) then shows empty text.
        if(data.getCheckTime() != null){
            try{
                // If formatting throws, the trace is printed and the row shows an empty time
                // rather than failing the list.
                checkTime = DateUtils.dayFormat.format(data.getCheckTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.checkTimeText.setText(checkTime);
        //违法事实
        holder.contentText.setText(data.getIllegalContent());
        //当前状态
        if("4".equals(data.getRectificationStateCode())){
            holder.todoRadio.setBackgroundResource(R.drawable.transparent);
            holder.doingRadio.setBackgroundResource(R.drawable.transparent);
            holder.completeRadio.setBackgroundResource(R.drawable.transparent);
            holder.confirmRadio.setBackgroundResource(R.drawable.bg_rc_rectification_confirm);
            holder.stateTodoText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateDoingText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateCompleteText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateConfirmText.setTextColor(ContextCompat.getColor(getContext(),R.color.bg_rectification_confirm));
        } else if("3".equals(data.getRectificationStateCode())){
            holder.todoRadio.setBackgroundResource(R.drawable.transparent);
            holder.doingRadio.setBackgroundResource(R.drawable.transparent);
            holder.completeRadio.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_rectification_complete));
            holder.confirmRadio.setBackgroundResource(R.drawable.transparent);
            holder.stateTodoText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateDoingText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateCompleteText.setTextColor(ContextCompat.getColor(getContext(),R.color.bg_rectification_complete));
            holder.stateConfirmText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
        } else if("2".equals(data.getRectificationStateCode())){
            holder.todoRadio.setBackgroundResource(R.drawable.transparent);
            holder.doingRadio.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.bg_rectification_doing));
            holder.completeRadio.setBackgroundResource(R.drawable.transparent);
            holder.confirmRadio.setBackgroundResource(R.drawable.transparent);
            holder.stateTodoText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateDoingText.setTextColor(ContextCompat.getColor(getContext(),R.color.bg_rectification_doing));
            holder.stateCompleteText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateConfirmText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
        } else {
            holder.todoRadio.setBackgroundResource(R.drawable.bg_rc_rectification_todo);
            holder.doingRadio.setBackgroundResource(R.drawable.transparent);
            holder.completeRadio.setBackgroundResource(R.drawable.transparent);
            holder.confirmRadio.setBackgroundResource(R.drawable.transparent);
            holder.stateTodoText.setTextColor(ContextCompat.getColor(getContext(),R.color.bg_rectification_todo));
            holder.stateDoingText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateCompleteText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
            holder.stateConfirmText.setTextColor(ContextCompat.getColor(getContext(),R.color.list_content));
        }
        return convertView;
    }

    /**
     * Holds one row's views so that reused rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView depNameText;
        TextView codeText;
        TextView checkTimeText;
        TextView contentText;
        //待办
        RadioButton todoRadio;
        //整改中
        RadioButton doingRadio;
        //已完成
        RadioButton completeRadio;
        //已复核
        RadioButton confirmRadio;
        //待办状态
        TextView stateTodoText;
        //整改中状态
        TextView stateDoingText;
        //已完成状态
        TextView stateCompleteText;
        //已复核状态
        TextView stateConfirmText;
    }
}
