/*
 * A DisplayableItem that only carries seven public fields read directly and has no behavior.
 */
package com.ralmelia.ipinbb.model;

public class TrialGoods implements DisplayableItem {
    public int act_id;

    public String act_img;

    public String act_period;

    public int act_status;

    public String act_title;

    public String act_url;

    public long act_issue_time;
}
