/*
 * Stand-in for the host platform's HR data service helper, over rows held in memory for each
 * entity instead of a database. rows(entity) is where a caller puts the rows of an entity.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

    private static final Map<String, List<DynamicObject>> ROWS = new ConcurrentHashMap<>();

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    /** The live rows of an entity: add to it or remove from it to change what queries find. */
    public static List<DynamicObject> rows(String entityName) {
        return ROWS.computeIfAbsent(entityName, name -> new CopyOnWriteArrayList<>());
    }

    /** The first row that meets all the filters, whole; null when none does. */
    public DynamicObject loadDynamicObject(QFilter[] filters) {
        for (DynamicObject row : rows(entityName)) {
            if (Arrays.stream(filters).allMatch(filter -> filter.matches(row))) {
                return row;
            }
        }
        return null;
    }

    /** The first row that meets all the filters, with only the comma-separated fields selected. */
    public DynamicObject queryOriginalOne(String selectFields, QFilter[] filters) {
        DynamicObject row = loadDynamicObject(filters);
        if (row == null) {
            return null;
        }
        DynamicObject selected = new DynamicObject();
        for (String field : selectFields.split(",")) {
            selected.set(field.trim(), row.get(field.trim()));
        }
        return selected;
    }
}
