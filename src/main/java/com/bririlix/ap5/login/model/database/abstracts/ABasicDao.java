/*
 * Generic LitePal data-access base where subclasses supply the entity class in mClsObject, a log
 * tag through getClassName, and their own insert and update. Reads go either through get, which
 * turns a filled-in example object into a parameterised where clause with GenQueryWhereClauses, or
 * through getBy with caller-written conditions. Failures in deleteAll, get and getFirst are logged
 * and come back as false or null, while getBy lets exceptions reach the caller.
 */
package com.bririlix.ap5.login.model.database.abstracts;

import app.util.AppLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public abstract class ABasicDao<T> {
    /**
     * Used as the class tag on error log entries.
     */
    public abstract String getClassName();
    /**
     * Target class of every DataSupport call here, so a subclass has to assign it before querying
     * or deleting.
     */
    protected Class<T> mClsObject;

    // Builds a where clause plus its arguments from the non-empty String and non-negative int fields of obj
    public String[] GenQueryWhereClauses(Class<?> cls, Object obj) {

        // Only fields declared on cls itself are examined, not inherited ones, and types other
        // than String and primitive int (Integer and long included) never contribute; obj must be
        // a cls instance or each field.get throws and is skipped.
        Field[] fields = cls.getDeclaredFields();
        // Starting from 1=1 lets every matched field append the same way with a leading "and".
        String strWhere = "1=1";
        String strField = "";
        ArrayList aryParam = new ArrayList();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                strField = field.getName();
                if (field.get(obj) != null) {
                    if (field.getType() == String.class && !"".equals(field.get(obj).toString())) {

                        // The Java field name is used directly as the column name.
                        strWhere = String.format("%s and %s = ? ", strWhere, strField);
                        aryParam.add((field.get(obj)).toString());
                    } else if (field.getType() == int.class && ((Integer) field.get(obj)).intValue() >= 0) {
                        strWhere = String.format("%s and %s = ? ", strWhere, strField);
                        aryParam.add((field.get(obj)).toString());
                    }
                }
            } catch (Exception e) {

                // A field that throws is logged and left out, and the loop continues with the
                // remaining fields.
                AppLogger.error("ASUS_MOBILE_FRAMEWORK", getClassName(), "GenQueryWhereClauses", "Exception Msg:" + e.getMessage());
            }
        }
        // Element 0 is the clause and the rest are its arguments in the order getDeclaredFields
        // gave, the shape DataSupport.where takes; name "Bob", age 3, note "" gives ["1=1 and name
        // = ? and age = ? ", "Bob", "3"].
        aryParam.add(0, strWhere);
        return (String[]) aryParam.toArray(new String[aryParam.size()]);
    }

    public boolean deleteAll(String... conditions) {
        try {
            DataSupport.deleteAll(mClsObject, conditions);
        } catch (Exception e) {
            AppLogger.error("ASUS_MOBILE_FRAMEWORK", getClassName(), "deleteAll", "Exception Msg:" + e.getMessage());
            return false;
        }
        return true;
    }

    public List<T> get(T clsObject) {
        List<T> lstObjects = null;
        try {
            // A null example means no filter, so every stored row is returned.
            if (clsObject == null) {
                lstObjects = DataSupport.findAll(mClsObject);
            } else {
                String strCondition[] = GenQueryWhereClauses(clsObject.getClass(), clsObject);
                lstObjects = DataSupport.where(strCondition).find(mClsObject);
            }
        } catch (Exception e) {
            AppLogger.error("ASUS_MOBILE_FRAMEWORK", "ABasicDao " + mClsObject, "get", "Exception Msg:" + e.getMessage());
        }
        // Stays null, not an empty list, when the lookup threw.
        return lstObjects;
    }

    public List<T> getBy(String... conditions) {
        return DataSupport.where(conditions).find(mClsObject);
    }

    /**
     * The result comes from DataSupport.findFirst on mClsObject alone, so the argument plays no
     * part in the lookup; null is returned on failure.
     */
    public T getFirst(T clsObject) {
        T objClass = null;
        try {
            objClass = DataSupport.findFirst(mClsObject);
        } catch (Exception e) {
            AppLogger.error("ASUS_MOBILE_FRAMEWORK", "ABasicDao", "get", "Exception Msg:" + e.getMessage());
        }
        return objClass;
    }

    public abstract boolean insert(T clsObject);

    public abstract boolean update(T clsObject, String... conditions);
}
