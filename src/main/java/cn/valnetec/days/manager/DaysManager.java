/*
 * Constructing a DaysManager creates one HttpTools instance and keeps no state.
 */
package cn.valnetec.days.manager;

import android.content.Context;

import cn.valnetec.days.http.HttpTools;

public class DaysManager {

    public DaysManager(Context context){
        new HttpTools();
    }

}
