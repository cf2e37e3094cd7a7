/*
 * Holds up to four text lines of one rule as plain mutable fields, each with a getter and setter;
 * all start null. In the shown loading code, Importantrule sets only rule_lineone for each row, so
 * the other three lines remain null.
 */
package match.tip.cricketnew.models;

public class ImportantRulesUpload {

    String rule_lineone,rule_linetwo,rule_linethree,rule_linethfour;

    public String getRule_lineone() {
        return rule_lineone;
    }

    public void setRule_lineone(String rule_lineone) {
        this.rule_lineone = rule_lineone;
    }

    public String getRule_linetwo() {
        return rule_linetwo;
    }

    public void setRule_linetwo(String rule_linetwo) {
        this.rule_linetwo = rule_linetwo;
    }

    public String getRule_linethree() {
        return rule_linethree;
    }

    public void setRule_linethree(String rule_linethree) {
        this.rule_linethree = rule_linethree;
    }

    public String getRule_linethfour() {
        return rule_linethfour;
    }

    public void setRule_linethfour(String rule_linethfour) {
        this.rule_linethfour = rule_linethfour;
    }
}
