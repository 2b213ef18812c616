/*
 * Stand-in for the host platform's query filter, matched against rows held in memory. It knows the
 * "=" operator and "and"; a dotted property such as "employee.id" is read through the reference
 * fields it names. Values are compared as text, as a database compares a number with its column.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        if (!"=".equals(cp)) {
            throw new UnsupportedOperationException("The stand-in QFilter knows only '=', not " + cp);
        }
        this.property = property;
        this.value = value;
    }

    public QFilter and(QFilter other) {
        ands.add(other);
        return this;
    }

    /** Whether the row meets this filter and every filter joined to it with and. */
    public boolean matches(DynamicObject row) {
        Object current = row;
        for (String name : property.split("\\.")) {
            current = current instanceof DynamicObject ? ((DynamicObject) current).get(name) : null;
        }
        if (!Objects.equals(current == null ? null : current.toString(), value == null ? null : value.toString())) {
            return false;
        }
        return ands.stream().allMatch(filter -> filter.matches(row));
    }
}
