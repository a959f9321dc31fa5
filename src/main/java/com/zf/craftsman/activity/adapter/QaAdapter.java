/*
 * 常见问题: one row per question with its answer below. The rows are built in code, a vertical
 * LinearLayout holding the question and the answer TextViews.
 */
package com.zf.craftsman.activity.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zf.comlib.entity.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class QaAdapter extends RecyclerView.Adapter<QaAdapter.ViewHolder> {
    /**
     * The adapter's own list. It starts empty and only grows through addDatas.
     */
    private final List<QuestionResult.QuestionEntity> datas = new ArrayList<>();

    /**
     * Appends the entries; the caller refreshes the list with notifyDataSetChanged.
     */
    public void addDatas(List<QuestionResult.QuestionEntity> more) {
        // Entries are appended in order, and duplicates are kept. A null argument makes addAll
        // throw a NullPointerException.
        datas.addAll(more);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Converts 12 dp to pixels with the screen density. For example, density 2.0 gives 24 px
        // and density 1.5 gives 18 px.
        int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView question = new TextView(parent.getContext());
        // Sizes are in sp, so the question and answer text scale with the user's font setting.
        question.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        question.setTextColor(Color.BLACK);
        TextView answer = new TextView(parent.getContext());
        answer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        answer.setTextColor(Color.GRAY);
        // Half the row padding separates the answer from the question. With a 24 px pad this is a
        // 12 px gap.
        answer.setPadding(0, pad / 2, 0, 0);
        row.addView(question);
        row.addView(answer);
        // The holder keeps both TextViews, so binding does not need to search the row for them.
        return new ViewHolder(row, question, answer);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are rebound on reuse, so both texts are always set from the entry at this position.
        QuestionResult.QuestionEntity entity = datas.get(position);
        holder.questionTx.setText(entity.getQuestion());
        holder.answerTx.setText(entity.getAnswer());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView questionTx;
        final TextView answerTx;

        ViewHolder(LinearLayout row, TextView question, TextView answer) {
            super(row);
            questionTx = question;
            answerTx = answer;
        }
    }
}
