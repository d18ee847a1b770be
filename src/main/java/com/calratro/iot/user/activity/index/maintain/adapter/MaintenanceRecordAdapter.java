package com.calratro.iot.user.activity.index.maintain.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.third.util.StringUtils;
import com.artifex.mupdflib.MuPDFActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.downloader.PRDownloader;
import com.calratro.iot.user.R;
import com.calratro.iot.user.activity.WebviewActivity;
import com.calratro.iot.user.activity.comm.PicMultiTouchActivity;
import com.calratro.iot.user.adapter.base.PagingListAdapter;
import com.calratro.iot.user.adapter.callback.PicThumbClickListener;
import com.calratro.iot.user.util.AppUtils;
import com.calratro.iot.user.util.DateUtils;
import com.calratro.iot.user.util.http.HttpUtil;
import com.calratro.iot.user.vo.ThumbVo;
import com.calratro.iot.user.vo.UpkeepCheckRecordVO;
import com.calratro.iot.user.vo.enums.TodoType;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class MaintenanceRecordAdapter extends PagingListAdapter<UpkeepCheckRecordVO> implements View.OnClickListener {
    //显示类型 1：未完成 其他：已完成
    private int displayType;
    /**
     * Row image height is half of this value, so an imageSize of 400 gives a 200-pixel-high
     * preview.
     */
    private int imageSize;
    /**
     * Starts as UPKEEP. It picks the row titles and which record fields are shown. Only CHECK
     * shows the organisation result panel and binds the check-content and report listeners.
     */
    private TodoType todoType = TodoType.UPKEEP;

    public MaintenanceRecordAdapter(Context context, int imageSize) {
        super(context);
        this.imageSize = imageSize;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setTodoType(TodoType todoType) {
        this.todoType = todoType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only once per inflated view.
        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext())
                    .inflate(R.layout.listitem_maintenance_repairs, null);
            holder = new ViewHolder();
            holder.timeView = (TextView) view.findViewById(R.id.tvRepairTime);
            holder.userNameView = (TextView) view.findViewById(R.id.tvRepairUser);
            holder.userTelView = (TextView) view.findViewById(R.id.tvRepairUserTel);
            holder.remarkView = (TextView) view.findViewById(R.id.tvRemark);
            holder.timeTitleView = (TextView) view.findViewById(R.id.tvRepairTimeTitle);
            holder.userTitleView = (TextView) view.findViewById(R.id.tvRepairUserTitle);
            holder.userTelTitleView = (TextView) view.findViewById(R.id.tvRepairUserTelTitle);
            holder.remarkTitleView = (TextView) view.findViewById(R.id.tvRemarkTitle);
            holder.reportTimeView = (TextView) view.findViewById(R.id.tvReportTime);
            holder.reportUserView = (TextView) view.findViewById(R.id.tvReportUser);
            holder.reportUserTelView = (TextView) view.findViewById(R.id.tvReportUserTel);
            holder.contentView = (TextView) view.findViewById(R.id.tvContent);
            holder.reportTimeTitleView = (TextView) view.findViewById(R.id.tvReportTimeTitle);
            holder.reportUserTitleView = (TextView) view.findViewById(R.id.tvReportUserTitle);
            holder.reportUserTelTitleView = (TextView) view.findViewById(R.id.tvReportUserTelTitle);
            holder.contentTitleView = (TextView) view.findViewById(R.id.tvContentTitle);
            holder.departmentView = (TextView) view.findViewById(R.id.tvDepartment);
            holder.fileLineView = view.findViewById(R.id.viewLineFileTop);
            holder.fileImageView = (ImageView) view.findViewById(R.id.ivFile);
            holder.resultView = (TextView) view.findViewById(R.id.tvResult);
            holder.checkContentView = (TextView) view.findViewById(R.id.tvCheckContent);
            holder.reportButton = (TextView) view.findViewById(R.id.tvReport);
            holder.effectiveDateView = (TextView) view.findViewById(R.id.tvEffectiveDate);
            holder.expiryDateView = (TextView) view.findViewById(R.id.tvExpiryDateDate);
            holder.userDetailView = (LinearLayout) view.findViewById(R.id.ViewUserDetail);
            holder.depDetailView = (LinearLayout) view.findViewById(R.id.ViewDepDetail);
            holder.downloadProgressBar = (ProgressBar) view.findViewById(R.id.progressBarDownload);

            // Every branch below has to rewrite each view it touches, because a recycled row still
            // shows the previous record's text and visibility.
            view.setTag(holder);
        }
        UpkeepCheckRecordVO vo = getItem(position);
        Long time = 0l;
        String userName;
        String userTel;
        String remark;
        String specification;
        // These maintenance fields are the defaults. The CHECK branch replaces them with the
        // operator and detection fields.
        userName = vo.getMaintenanceUserName();
        userTel = vo.getMaintenanceUserTel();
        remark = vo.getRemark();
        specification = vo.getMaintenanceSpecification();
        // 未完成，显示保养或检测时间
        if (displayType == 1) {
            if (todoType == TodoType.UPKEEP) {
                time = vo.getMaintenanceTime();
            } else if (todoType == TodoType.CHECK) {
                time = vo.getDetectionTime();
            }
        } else {
            // 完成，显示更新时间
            time = vo.getUpdateTime();
        }
        if (todoType == TodoType.UPKEEP) {
            holder.timeTitleView.setText("保养时间：");
            holder.userTitleView.setText("保养人员：");
        } else if (todoType == TodoType.CHECK) {
            holder.timeTitleView.setText("检测时间：");
            holder.userTitleView.setText("检测人员：");
            userName = vo.getOperatorName();
            userTel = vo.getOperatorPhone();
            specification = vo.getDetectionSpecification();
            // A non-null effective date marks a result issued by an inspection organisation. It
            // shows the organisation panel in place of the personal one and also suppresses the
            // file thumbnail further down.
            if (vo.getEffectiveDate() != null) {
                holder.userDetailView.setVisibility(View.GONE);
                holder.depDetailView.setVisibility(View.VISIBLE);
                holder.departmentView.setText(vo.getDetectionOrg());//送检机构
                holder.resultView.setText(vo.getDetectionResult());
                String effectiveDate = null;
                try {
                    // If formatting fails, the exception is printed and the field stays null, so
                    // the view is set to null text rather than the row failing.
                    effectiveDate = vo.getEffectiveDate() != null ? DateUtils.dateTimeMinuteFormat.format(new Date(vo.getEffectiveDate())) : null;//开始有效时间
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.effectiveDateView.setText(effectiveDate);
                String invalidDate = null;
                try {
                    invalidDate = vo.getInvalidDate() != null ? DateUtils.dateTimeMinuteFormat.format(new Date(vo.getInvalidDate())) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.expiryDateView.setText(invalidDate);//结束有效时间
            } else {
                holder.userDetailView.setVisibility(View.VISIBLE);
                holder.depDetailView.setVisibility(View.GONE);
            }
            // A new listener is made on every bind, so a recycled row's taps act on the record now
            // shown, not on the one it showed before.
            holder.checkContentView.setOnClickListener(new OpenCheckRecordListener(this, vo));
            holder.reportButton.setOnClickListener(new DownloadClickListener(vo, holder));
        }

        holder.reportTimeTitleView.setText("制定时间：");
        holder.reportUserTitleView.setText("制定人员：");
        holder.contentTitleView.setText("需求来源：");

        String timeString = null;
        // A zero or missing time yields no formatted string. For example, a null update time on a
        // completed row shows vo.getTime() instead, or an empty string if that is blank.
        if (time != null && time > 0L) {
            try {
                timeString = DateUtils.dateTimeMinuteFormat.format(new Date(time));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isNotBlank(timeString)) {
            holder.timeView.setText(timeString);
        } else {
            if (StringUtils.isBlank(vo.getTime())) {
                holder.timeView.setText("");
            } else {
                holder.timeView.setText(vo.getTime());
            }
        }
        holder.userNameView.setText(userName);
        holder.userTelView.setText(userTel);
        holder.remarkView.setText(specification);
        // The creation time is the fallback when no plan time is set. With neither, the field is
        // cleared so a recycled row shows no stale value.
        if (vo.getPlanMarkedTime() != null) {
            String planMarkedTimeString = null;
            try {
                planMarkedTimeString = DateUtils.dateTimeMinuteFormat.format(vo.getPlanMarkedTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.reportTimeView.setText(planMarkedTimeString);
        } else {
            if (vo.getCreateTime() != null) {
                String planMarkedTimeString = null;
                try {
                    planMarkedTimeString = DateUtils.dateTimeMinuteFormat.format(vo.getCreateTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.reportTimeView.setText(planMarkedTimeString);
            } else {
                holder.reportTimeView.setText("");
            }
        }
        holder.reportUserView.setText(vo.getPlanMarkedUserName());
        holder.reportUserTelView.setText(vo.getPlanMarkedUserPhone());
        holder.contentView.setText(remark);
        //图片处理
        if (StringUtils.isNotBlank(vo.getFilePath()) && vo.getEffectiveDate() == null) {
            holder.fileImageView.setVisibility(View.VISIBLE);
            holder.fileLineView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.fileImageView.getLayoutParams();
            // The layout params object is edited in place. This changes the height without calling
            // setLayoutParams.
            layoutParams.height = imageSize / 2;
            // The shortened path is loaded by Glide with full disk caching, normal priority and
            // fit-center scaling. The same path goes to the thumbnail's click handler.
            String filePath = vo.getFilePath();
            // Multi-file paths are comma-separated and only the first is previewed; "a.jpg,b.jpg"
            // becomes "a.jpg".
            if (filePath.contains(",")) {
                filePath = filePath.split(",")[0];
            }
            // 图片加载
            Glide.with(getContext())
                    .asDrawable()
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.priorityOf(Priority.NORMAL))
                    .apply(RequestOptions.fitCenterTransform())
                    .load(filePath)
                    .into(holder.fileImageView);
            holder.fileImageView.setOnClickListener(new PicThumbClickListener(getContext(), filePath));
        } else {
            holder.fileImageView.setVisibility(View.GONE);
            holder.fileLineView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only a default case exists, so this adapter-level listener takes no action for any view
        // id. Row taps are handled by the per-row listener classes.
        switch (v.getId()) {
            default:

        }
    }


    /**
     * One per inflated row, stored as the view tag. It also starts document downloads, so each
     * download's callbacks update the views of the row that started them.
     */
    class ViewHolder {
        // 所属的适配器，供下载回调使用
        final MaintenanceRecordAdapter outer = MaintenanceRecordAdapter.this;

        TextView timeView;
        TextView userNameView;
        TextView userTelView;
        TextView remarkView;
        TextView timeTitleView;
        TextView userTitleView;
        TextView userTelTitleView;
        TextView remarkTitleView;

        TextView reportTimeView;
        TextView reportUserView;
        TextView reportUserTelView;
        TextView contentView;
        TextView reportTimeTitleView;
        TextView reportUserTitleView;
        TextView reportUserTelTitleView;
        TextView contentTitleView;
        TextView departmentView;        //送检机构
        View fileLineView;
        ImageView fileImageView;
        TextView resultView;
        TextView reportButton;
        TextView effectiveDateView;//开始有效时间
        TextView expiryDateView;//结束有效时间
        LinearLayout userDetailView;  //个人结果
        LinearLayout depDetailView;   //机构结果
        ProgressBar downloadProgressBar;

        TextView checkContentView;

        /**
         * Saves url into docDownloadDir under downloadFileName. The start listener shows progress
         * and blocks the button; the completion and error listener restores them, and on
         * completion it opens the file by that same name.
         */
        public void download(String url, final String docDownloadDir, String downloadFileName) {
            PRDownloader.download(url
                    , docDownloadDir
                    , downloadFileName
            )
                    .build()
                    .setOnStartOrResumeListener(new DownloadStartListener(this))
                    .setOnPauseListener(new DownloadPauseListener(this))
                    .setOnCancelListener(new DownloadCancelListener(this))
                    .setOnProgressListener(new DownloadProgressListener(this))
                    .start(new PdfDownloadListener(this, downloadFileName));
        }
    }

    /**
     * 打开Pdf
     */
    final void openPdf(String docName) {
        // The URI is parsed from the file's absolute path in the document directory, so docName
        // must be a bare file name, not a path.
        Uri uri = Uri
                .parse(new File(AppUtils.getDocDownloadDir(this.getContext()), docName)
                        .getAbsolutePath());
        try {
            // The bundled MuPDF viewer is tried first, with the document name and display options
            // passed as extras.
            Intent intent = new Intent(getContext(), MuPDFActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtra("password", "encrypted PDF password");
            intent.putExtra("linkhighlight", true);
            intent.putExtra("idleenabled", false);
            intent.putExtra("horizontalscrolling", true);
            intent.putExtra("docname", docName);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // If the bundled viewer cannot start, the crash is logged and the system's PDF viewer
            // is tried with the same URI. A toast is shown only when both fail.
            e.printStackTrace();
            HttpUtil.logCrash("Fragment_Device_Detail_Doc_OPEN PDF", e);
            try {
                final Intent intent = createPdfViewIntent(uri);
                getContext().startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                showToast("系统不支持此类型文件，请下载相关软件！");
                HttpUtil.logCrash("Fragment_Device_Detail_Doc_OPEN PDF", e);
            }
        }
    }

    /**
     * Builds an implicit view intent typed as application/pdf. Being protected, a subclass can
     * replace the external viewer request.
     */
    protected Intent createPdfViewIntent(Uri pdfFileUri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the adapter's context start the activity even when that context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(pdfFileUri, "application/pdf");
        return intent;
    }

    /**
     * Handles a tap on the report button of an inspection row, choosing the action from the
     * extension of the record's file path.
     */
    public class DownloadClickListener implements View.OnClickListener {
        UpkeepCheckRecordVO vo;
        ViewHolder holder;

        public DownloadClickListener(UpkeepCheckRecordVO vo, ViewHolder holder) {
            this.vo = vo;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // A blank path makes the tap do nothing.
            if (StringUtils.isNotBlank(vo.getFilePath())) {
                String filePath = vo.getFilePath();
                String fileName = filePath.substring(filePath.lastIndexOf("/"));
                String extendName = "";
                if (fileName.contains(".")) {
                    extendName = filePath.substring(filePath.lastIndexOf('.'))
                            .toLowerCase(Locale.CHINA);
                }
                // The local copy is named from the record id plus the extension, so record 12 with
                // ".pdf" is stored as "12.pdf" and later taps find it again.
                String downloadFileName = vo.getId() + extendName;
                String picType = ".jpg|.gif|.png|.bmp|.jpeg|";
                // This is a substring test on the pipe-joined list, so ".png" matches. An empty
                // extension is also contained, so a path whose last segment has no dot takes the
                // image branch.
                if (picType.contains(extendName)) {
                    // 打开图片
                    Intent intent = new Intent(getContext(), PicMultiTouchActivity.class);
                    // The image viewer gets the full remote path, not just its first
                    // comma-separated entry.
                    ThumbVo thumbVo = new ThumbVo(filePath);
                    intent.putExtra("extra_data", thumbVo);
                    getContext().startActivity(intent);
                } else if (extendName.equals(".txt")) {
                    // Text files are shown by loading their URL in the in-app web view, titled
                    // with the record id.
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_url", filePath);
                    bundle.putString("key_title", vo.getId());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                } else {
                    // 查看文档,先在本地找，没有时下载
                    String docDownloadDir = AppUtils.getDocDownloadDir(getContext());
                    // If the document directory is missing or is not a directory, none of the
                    // branches below runs and the tap has no effect.
                    File file = new File(docDownloadDir);
                    if (file.isDirectory()) {
                        // Only an exact name match counts as an earlier download. Any other file
                        // in the directory is ignored.
                        File[] files = file.listFiles(new FileNameMatchFilter(this, downloadFileName));
                        if (files.length > 0) {
                            // 在本地找到了
                            if (files[0].getName().endsWith(".pdf")) {
                                // Only a .pdf local copy is opened. Any other extension found
                                // locally gets the unsupported-type toast and is not downloaded
                                // again.
                                openPdf(downloadFileName);
                            } else {
                                showToast("文件类型暂不支持！");
                            }
                        } else {
                            // 下载
                            if (AppUtils.isNetworkConnected(getContext())) {
                                // A download starts only with a network connection. It runs on
                                // this row's holder, so its progress and result show in this row.
                                holder.download(filePath, docDownloadDir, downloadFileName);
                            } else {
                                showToast("没有检测到可用网络，请检查网络是否开启！");
                            }
                        }
                    }
                }
            }
        }
    }
}
