/*
 * Converts parcelled SDevInfoV2 records into a plain, non-Parcelable display form with renamed
 * fields. sn becomes device_id, confirmDevice becomes confirm_dev_id, and start and end become
 * sec_power_start and sec_power_end. convert handles one record, and convertList applies it across
 * a list.
 */
package com.ralvalor.scservice_domain.modules.v2.response;

import java.util.ArrayList;
import java.util.List;

public class SDevInfoV2ForShow {
    private String device_id;    //设备序列号
    private String add_time;    //添加时间
    private String add_type;    //添加类型
    private String confirm_dev_id;    //确认设置的设备 id
    private String sec_power_start;    //安全能力有效期开始
    private String sec_power_end;    //安全能力有效期结束

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    public String getConfirm_dev_id() {
        return confirm_dev_id;
    }

    public void setConfirm_dev_id(String confirm_dev_id) {
        this.confirm_dev_id = confirm_dev_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getSec_power_end() {
        return sec_power_end;
    }

    public void setSec_power_end(String sec_power_end) {
        this.sec_power_end = sec_power_end;
    }

    public String getSec_power_start() {
        return sec_power_start;
    }

    public void setSec_power_start(String sec_power_start) {
        this.sec_power_start = sec_power_start;
    }



    /**
     * Returns null for null input. Otherwise it copies six of the seven source fields and leaves
     * cid behind.
     */
    public static SDevInfoV2ForShow convert(SDevInfoV2 in) {
        if (in == null) {
            return null;
        }
        SDevInfoV2ForShow out = new SDevInfoV2ForShow();
        out.setDevice_id(in.getSn());
        out.setAdd_time(in.getAddTime());
        out.setAdd_type(in.getAddType());
        out.setConfirm_dev_id(in.getConfirmDevice());
        out.setSec_power_start(in.getStart());
        out.setSec_power_end(in.getEnd());
        return out;
    }

    public static List<SDevInfoV2ForShow> convertList(List<SDevInfoV2> in) {
        // Null or empty input yields null rather than an empty list.
        if (in == null || in.size() <= 0) {
            return null;
        }
        // Output keeps the input's order and size. A null element in the input becomes a null
        // element here, because convert returns null for it.
        List<SDevInfoV2ForShow> out = new ArrayList<>(in.size());
        for (SDevInfoV2 info : in) {
            out.add(convert(info));
        }
        return out;
    }
}
