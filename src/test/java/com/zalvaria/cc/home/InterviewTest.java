package com.zalvaria.cc.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvaria.cc.AppTest;
import com.zalvaria.cc.Dynamic.PostsTest;
import com.zalvaria.cc.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class InterviewTest extends AppTest {

    private static View row(ListView list, int i) {
        PostsTest.firstRow(list, 3);
        return list.getChildAt(i);
    }

    @Test
    public void anAnswerIsSavedAndShownAgain() {
        String[] cookie = new String[1];
        PostsTest.loggedIn("15111000021", "female", "Ivy", cookie);
        SmallSeriesInterviewActivity interview = Robolectric.setupActivity(SmallSeriesInterviewActivity.class);
        final ListView list = (ListView) interview.findViewById(R.id.small_series_lv_list);
        assertEquals("还没有回答", PostsTest.text(row(list, 1), R.id.small_series_tx_answer));

        list.performItemClick(row(list, 1), 1, 1);
        SmallSeriesInterviewUpdateActivity answer = next(interview, SmallSeriesInterviewUpdateActivity.class);
        assertEquals("最近一件让你开心的事是什么？", PostsTest.text(answer.getWindow().getDecorView(), R.id.small_in_text));
        click(answer, R.id.top_right_bton);
        PostsTest.waitForDialog("内容不能为空！");
        type(answer, R.id.small_in_et_edit, "养了一只小猫");
        click(answer, R.id.top_right_bton);
        waitForToast("操作成功！");
        waitFor(() -> "养了一只小猫".equals(PostsTest.text(list.getChildAt(1), R.id.small_series_tx_answer)));
        assertEquals("养了一只小猫", PostsTest.json(call("interview.html", "", cookie)).getAsJsonArray("data")
                .get(1).getAsJsonObject().get("answer").getAsString());

        list.performItemClick(row(list, 1), 1, 1);
        SmallSeriesInterviewUpdateActivity again = next(interview, SmallSeriesInterviewUpdateActivity.class);
        assertEquals("养了一只小猫", ((EditText) again.findViewById(R.id.small_in_et_edit)).getText().toString());
        assertEquals("4", PostsTest.json(call("interview.html", "interview_9=x", cookie)).get("status").getAsString());
    }
}
