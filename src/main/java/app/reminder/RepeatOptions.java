/*
 * Builds one shared list of RepeatEntity repeat choices on first request, with ids 0 to 4, each
 * named by a start and end text (不/重复, 每/天, 每/周, 每/个月, 每/年). The same list is handed to every
 * caller.
 */
package app.reminder;

import cn.valnetec.days.entity.RepeatEntity;

import java.util.ArrayList;
import java.util.List;
import app.base.Snippets;

/**
 * 重复选项
 */
public class RepeatOptions {
    public static RepeatOptions instance;
    public List<RepeatEntity> repeatOptions;
    public RepeatOptions(){
        repeatOptions = new ArrayList<>();

    }
    
    public static RepeatOptions getInstance(){
        if (instance == null){
            synchronized (RepeatOptions.class){
                if (instance == null) {
                    instance = new RepeatOptions();
                }
            }
        }
        return instance;
    }

    public List<RepeatEntity> getRepeatOptions(){
        // The list is filled only while empty, and the field itself is returned, so a caller that
        // edits the list changes it for every later caller.
        if(repeatOptions.size() == 0) {
            repeatOptions.clear();
            RepeatEntity option = new RepeatEntity();
            option.setRepeatId(0);
            option.setStartName("不");
            option.setEndName("重复");
            // Each addRepeatOption call receives the list and the entry created before it, and
            // returns the next entry. The last one, option4, is added explicitly below.
            RepeatEntity option1 = Snippets.addRepeatOption(repeatOptions,option,1,"每","天");
            RepeatEntity option2 = Snippets.addRepeatOption(repeatOptions,option1,2,"每","周");
            RepeatEntity option3 = Snippets.addRepeatOption(repeatOptions,option2,3,"每","个月");
            RepeatEntity option4 = Snippets.addRepeatOption(repeatOptions,option3,4,"每","年");

            repeatOptions.add(option4);
        }
        return repeatOptions;
    }
}
