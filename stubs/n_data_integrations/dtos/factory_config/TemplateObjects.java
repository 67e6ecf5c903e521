// Stand-in for the n_data_integrations library, which no registry serves: only what seldania.dtos calls.
package n_data_integrations.dtos.factory_config;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Value;

public interface TemplateObjects {

    /**
     * Names a template column. Equal by value; Jackson reads and writes it as a plain string.
     */
    @Value
    class FieldKey {
        @Getter(AccessLevel.NONE)
        String key;

        @JsonCreator
        public FieldKey(String key) {
            this.key = key;
        }

        @JsonValue
        public String get() {
            return key;
        }
    }

    interface FixedFieldKey {
        FieldKey ID = new FieldKey("id");
        FieldKey DESTINATION = new FieldKey("destination");
        FieldKey CARTON_FROM = new FieldKey("carton_from");
        FieldKey CARTON_TO = new FieldKey("carton_to");
        FieldKey PACKING_METHOD = new FieldKey("packing_method");
        FieldKey PACK_QTY = new FieldKey("pack_qty");
    }

    enum TFieldType {
        ID, BCTX, VALUE, AUXILIARY
    }

    enum TDataType {
        STRING, INTEGER
    }

    interface TemplateField {
        FieldKey getKey();

        String getDisplay();

        TFieldType getFieldType();

        TDataType getDataType();

        Integer getFieldOrder();

        Integer getDisplayOrder();
    }
}
