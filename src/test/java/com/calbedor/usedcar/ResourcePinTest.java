/*
 * Compares, field by field, the id constants in the nested classes of three hand-written R classes
 * with the generated com.calbedor.usedcar.R. Each nested class's simple name picks the matching
 * generated class, and each field's value must be equal there.
 */
package com.calbedor.usedcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The hand-written R classes must hold the ids that aapt gives the same resources. */
public class ResourcePinTest {

    @Test
    public void handWrittenIdsMatchGeneratedOnes() throws Exception {
        int checked = 0;
        for (Class<?> handWritten : new Class<?>[] {com.calbedor.ahview.R.class,
                com.calbedor.ahsnshelper.R.class, com.calbedor.ahonlineconfig.R.class}) {
            for (Class<?> type : handWritten.getDeclaredClasses()) {
                // For example, the nested id class maps to com.calbedor.usedcar.R$id. If the
                // generated R has no class of that kind, Class.forName throws and the test errors.
                Class<?> generated = Class.forName("com.calbedor.usedcar.R$" + type.getSimpleName());
                for (Field field : type.getDeclaredFields()) {
                    // getField throws NoSuchFieldException when the generated class lacks the
                    // name, so a missing resource also fails the test.
                    assertEquals(type.getName() + "." + field.getName(),
                            generated.getField(field.getName()).getInt(null), field.getInt(null));
                    checked++;
                }
            }
        }
        // Prevents the test from passing vacuously if the hand-written classes ever have no nested
        // classes or fields.
        assertTrue(checked > 0);
    }
}
