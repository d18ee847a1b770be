/*
 * Request parameters extending BaseParams that pair one MessageTypeParams object with a list of
 * CommitDataParams entries.
 */
package com.calratro.iot.user.vo;

import com.calratro.iot.user.vo.params.BaseParams;

import java.util.List;

public class MarkReadViolationParams extends BaseParams{

    private MessageTypeParams params;

    public MessageTypeParams getParams() {
        return params;
    }

    public void setParams(MessageTypeParams params) {
        this.params = params;
    }

    private List<CommitDataParams> commitData;


    public List<CommitDataParams> getCommitData() {
        return commitData;
    }

    /**
     * Stores the list reference as passed, without copying, so later changes the caller makes to
     * that list show up here.
     */
    public void setCommitData(List<CommitDataParams> commitData) {
        this.commitData = commitData;
    }
}
