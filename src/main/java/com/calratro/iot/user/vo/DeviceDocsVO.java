/*
 * Describes one downloadable document and extends DownloadInfo, whose fileName accessors it
 * overrides. The setters for name, fileName and file update other fields: setFile also sets
 * filePath, while setName and setFileName take the suffix from the first value that has a dot, or
 * rebuild name from a path when the value is blank. The order in which these setters are called
 * therefore decides which value wins. DocTaskManager then fills url, size, fileName and fileDir
 * from these fields, and marks the document finished when a local copy exists.
 */
package com.calratro.iot.user.vo;

import blq.ssnb.upanddownload.model.DownloadInfo;

import com.android.third.util.StringUtils;

import java.io.Serializable;

/**
 * 设备档案
 *
 */
public class DeviceDocsVO extends DownloadInfo implements Serializable{

    private Long id;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 文档名称
     */
    private String name;

    /**
     * 上传文件ID
     */
    private Long fileId;

    /**
     * 上传文件 -- 文件路径
     */
    private String filePath;

    //存储的是文件名
    private String fileName;

    //存储的是文件后缀
    private String suffix;

    /**
     * Download percentage from 0 to 100; DocDownloadListener writes clamped progress here and
     * DocTaskManager sets 100 for files already on disk.
     */
    private int finished;
    
    private String type;
    
    private String file;

    /**
     * Boxed so that a missing size stays null until getFileSize maps it to 0.
     */
    private Long fileSize;
    /**
     * 档案上传人
     */
    private String uploadUser;

    private String reservePlanType;
    private String reservePlanTypeName;
    private String description;
    private static final long serialVersionUID = -4484926576953192229L;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName == null ? null : deviceName.trim();
    }

    public Long getFileSize() {
        // Returning 0 for null lets DocTaskManager compare sizes without a null check; any file on
        // disk then meets a size of 0.
        return fileSize == null ? 0 : fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getUploadUser() {
        return uploadUser;
    }

    public void setUploadUser(String uploadUser) {
        this.uploadUser = uploadUser == null ? null : uploadUser.trim();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        if(StringUtils.isNotBlank(name)){
            // The suffix keeps the dot and takes the text after the last one, so "report.v2.pdf"
            // gives ".pdf".
            if(name.contains(".")){
                this.setSuffix(name.substring(name.lastIndexOf(".")));
            }else{
               // With no dot in name, filePath is tried first and file second, so a dotted file
               // overrides the suffix taken from filePath.
               if(StringUtils.isNotBlank(this.getFilePath()) && this.getFilePath().contains(".")){
                   this.setSuffix(this.getFilePath().substring(this.getFilePath().lastIndexOf(".")));
               }
                if(StringUtils.isNotBlank(this.getFile()) && this.getFile().contains(".")){
                    this.setSuffix(this.getFile().substring(this.getFile().lastIndexOf(".")));
                }
            }
        }else{
            // A blank name is rebuilt from the last "/" onward, keeping the slash: "docs/a.pdf"
            // gives "/a.pdf", and the recursive call then sets suffix ".pdf". file is tried after
            // filePath and wins when both contain a slash.
            if(StringUtils.isNotBlank(this.getFilePath()) && this.getFilePath().contains("/")){
                this.setName(this.getFilePath().substring(this.getFilePath().lastIndexOf("/")));
            }
            if(StringUtils.isNotBlank(this.getFile()) && this.getFile().contains("/")){
                this.setName(this.getFile().substring(this.getFile().lastIndexOf("/")));
            }
        }
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
        if(StringUtils.isNotBlank(fileName)){
            if(fileName.contains(".")){
                this.setSuffix(fileName.substring(fileName.lastIndexOf(".")));
            }else{
                // Unlike setName, this fallback looks only at file and never at filePath.
                if(StringUtils.isNotBlank(this.getFile()) && this.getFile().contains(".")){
                    this.setSuffix(this.getFile().substring(this.getFile().lastIndexOf(".")));
                }
            }
        }else{
            // A blank fileName stays blank here; only name is rebuilt from the tail of file, as in
            // setName.
            if(StringUtils.isNotBlank(this.getFile()) && this.getFile().contains("/")){
                this.setName(this.getFile().substring(this.getFile().lastIndexOf("/")));
            }
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReservePlanType() {
        return reservePlanType;
    }

    public void setReservePlanType(String reservePlanType) {
        this.reservePlanType = reservePlanType;
    }

    public String getReservePlanTypeName() {
        return reservePlanTypeName;
    }

    public void setReservePlanTypeName(String reservePlanTypeName) {
        this.reservePlanTypeName = reservePlanTypeName;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
        // A non-blank file overwrites filePath, so the url in DocTaskManager, which prefers
        // filePath, takes file's value unless setFilePath runs afterwards.
        if(StringUtils.isNotBlank(file)){
            this.setFilePath(file);
        }
    }

    public String getSuffix() {
        // Blank becomes "" so that appending the suffix to a name gives "manual" rather than
        // "manualnull".
        return StringUtils.isBlank(suffix) ? "" : suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
