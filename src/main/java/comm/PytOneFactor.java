/*
 * One search condition sent to the server: a field, an operator and a value, plus the relation
 * that joins it to the others; for example ProjectName, " like ", "%abc%", "or".
 */
package comm;

//一个查询条件：字段 运算符 值，以及与其它条件的关系（and / or），随PytSelectFactor发给服务端
public class PytOneFactor {
    private String field;
    private String value;
    private String operatorsys;
    private String relation;

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setOperatorsys(String operatorsys) {
        this.operatorsys = operatorsys;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
