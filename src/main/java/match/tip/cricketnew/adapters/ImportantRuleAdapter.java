/*
 * Feeds a RecyclerView from a list of ImportantRulesUpload, one row per item. The list is kept by
 * reference, so items added to it later appear only after the RecyclerView is notified.
 */
package match.tip.cricketnew.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import match.tip.cricketnew.R;
import match.tip.cricketnew.models.ImportantRulesUpload;

/**
 * One row a rule, showing its first line.
 */
public class ImportantRuleAdapter extends RecyclerView.Adapter<ImportantRuleAdapter.RuleHolder> {
    private final List<ImportantRulesUpload> rules;

    public ImportantRuleAdapter(Context context, List<ImportantRulesUpload> rules) {
        this.rules = rules;
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rule_row's root must be a TextView for this cast; any other root makes row creation
        // throw ClassCastException.
        return new RuleHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.rule_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        // Positions come from RecyclerView and stay below getItemCount(), which reads the same
        // list, so get stays in range as long as every change to the list is reported to the
        // adapter.
        holder.text.setText(rules.get(position).getRule_lineone());
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    static class RuleHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RuleHolder(TextView row) {
            super(row);
            // The row view is the text view itself, so no child lookup is needed.
            text = row;
        }
    }
}
