/*
 * Carries the outcome of a document query: a list of DeviceDocsVO on success, or a code and
 * message on failure, held in the ResData base.
 */
package com.calratro.iot.user.util.task.doc;

import com.calratro.iot.user.vo.DeviceDocsVO;
import com.calratro.iot.user.vo.ResData;

import java.util.List;

public class DocResData extends ResData {

    private static final long serialVersionUID = 1L;

    private List<DeviceDocsVO> docs;

    public DocResData(){

    }

    public DocResData(List<DeviceDocsVO> docs){
        // The success constructor only stores the list; failures use the code-and-message
        // constructor and carry no list.
        super("");
        this.docs = docs;
    }

    public DocResData(int code, String message) {
        super(code, message);
    }

    public List<DeviceDocsVO> getDocs() {
        return docs;
    }

    public void setDocs(List<DeviceDocsVO> docs) {
        this.docs = docs;
    }
}
