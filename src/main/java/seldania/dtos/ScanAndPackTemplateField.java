/*
 * Converts the fields of an order template into the scan-and-pack field list, adding fixed
 * carton-range, destination and pack fields. fromOrderTemplate picks order fields by the requested
 * keys and copies each through fromOrderTemplateField. It then renumbers everything into one
 * sequence: From and To take orders 0 and 1, the picked fields plus Destination follow from 2, and
 * Packing Method and Pack Pcs. close the list. equals and hashCode compare all six values, and the
 * renumbering step relies on them through indexOf.
 */
package seldania.dtos;

import static java.util.stream.Collectors.toList;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import n_data_integrations.dtos.factory_config.TemplateObjects;
import n_data_integrations.dtos.factory_config.TemplateObjects.FieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.FixedFieldKey;
import n_data_integrations.dtos.factory_config.TemplateObjects.TDataType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TFieldType;
import n_data_integrations.dtos.factory_config.TemplateObjects.TemplateField;
import n_data_integrations.dtos.models.OrderTemplateDTO;
import n_data_integrations.dtos.order.OrderTemplateField;

@Value
@Builder(toBuilder = true)
@AllArgsConstructor
@JsonDeserialize(builder = ScanAndPackTemplateField.ScanAndPackTemplateFieldBuilder.class)
public class ScanAndPackTemplateField implements TemplateField {
    FieldKey key;
    String display;
    TFieldType fieldType;
    TDataType dataType;
    /**
     * Both orders are boxed and may be null; equals and hashCode treat two nulls as equal.
     */
    Integer fieldOrder;
    Integer displayOrder;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ScanAndPackTemplateField)) return false;
        ScanAndPackTemplateField other = (ScanAndPackTemplateField) o;
        if (this.getFieldOrder() == null ? other.getFieldOrder() != null : !this.getFieldOrder().equals(other.getFieldOrder())) return false;
        if (this.getDisplayOrder() == null ? other.getDisplayOrder() != null : !this.getDisplayOrder().equals(other.getDisplayOrder())) return false;
        if (this.getKey() == null ? other.getKey() != null : !this.getKey().equals(other.getKey())) return false;
        if (this.getDisplay() == null ? other.getDisplay() != null : !this.getDisplay().equals(other.getDisplay())) return false;
        if (this.getFieldType() == null ? other.getFieldType() != null : !this.getFieldType().equals(other.getFieldType())) return false;
        if (this.getDataType() == null ? other.getDataType() != null : !this.getDataType().equals(other.getDataType())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hashes the same six values in the same order that equals compares them, so fields that
        // are equal hash alike.
        result = result * 59 + (this.getFieldOrder() == null ? 43 : this.getFieldOrder().hashCode());
        result = result * 59 + (this.getDisplayOrder() == null ? 43 : this.getDisplayOrder().hashCode());
        result = result * 59 + (this.getKey() == null ? 43 : this.getKey().hashCode());
        result = result * 59 + (this.getDisplay() == null ? 43 : this.getDisplay().hashCode());
        result = result * 59 + (this.getFieldType() == null ? 43 : this.getFieldType().hashCode());
        result = result * 59 + (this.getDataType() == null ? 43 : this.getDataType().hashCode());
        return result;
    }

    private static ScanAndPackTemplateField fromOrderTemplateField(OrderTemplateField field) {
        return new ScanAndPackTemplateField(field.getKey(), field.getDisplay(), field.getFieldType(), field.getDataType(), field.getFieldOrder(), field.getDisplayOrder());
    }

    /**
     * The result follows the order of templateFieldKeys, not the template's own order. Keys with
     * no order field are dropped, and findFirst cannot come back empty because the filter just
     * found a match. When the template holds two fields with one key, the first is taken.
     */
    public static List<ScanAndPackTemplateField> fromOrderTemplate(OrderTemplateDTO template, List<FieldKey> templateFieldKeys) {
        List<ScanAndPackTemplateField> orderFields = templateFieldKeys.stream()
                .filter(key -> template.orderFields().stream().anyMatch(field -> field.getKey().equals(key)))
                .map(key -> fromOrderTemplateField(template.orderFields().stream()
                        .filter(field -> field.getKey().equals(key))
                        .findFirst()
                        .get()))
                .collect(toList());

        // Added before packFields are built, so orderFields.size() below counts Destination too;
        // its orders of 0 are replaced in the renumbering.
        orderFields.add(new ScanAndPackTemplateField(FixedFieldKey.DESTINATION, "Destination", TemplateObjects.TFieldType.AUXILIARY, TDataType.STRING, 0, 0));
        List<ScanAndPackTemplateField> cartonRangeFields = Arrays.asList(
                new ScanAndPackTemplateField(FixedFieldKey.CARTON_FROM, "From", TemplateObjects.TFieldType.VALUE, TDataType.INTEGER, 0, 0),
                new ScanAndPackTemplateField(FixedFieldKey.CARTON_TO, "To", TemplateObjects.TFieldType.VALUE, TDataType.INTEGER, 1, 1));

        // Placed right after the renumbered fields: with two picked keys, orderFields holds three
        // entries numbered 2 to 4, so Packing Method gets 5 and Pack Pcs. gets 6.
        List<ScanAndPackTemplateField> packFields = Arrays.asList(
                new ScanAndPackTemplateField(FixedFieldKey.PACKING_METHOD, "Packing Method", TemplateObjects.TFieldType.AUXILIARY, TDataType.STRING, orderFields.size() + 2, orderFields.size() + 2),
                new ScanAndPackTemplateField(FixedFieldKey.PACK_QTY, "Pack Pcs.", TemplateObjects.TFieldType.VALUE, TDataType.INTEGER, orderFields.size() + 3, orderFields.size() + 3));

        return Stream.of(
                        cartonRangeFields.stream(),
                        orderFields.stream().map(field -> field.toBuilder().fieldOrder(orderFields.indexOf(field) + 2).displayOrder(orderFields.indexOf(field) + 2).build()),
                        packFields.stream())
                .flatMap(Function.identity())
                .collect(toList());
    }

    /**
     * Left empty so the generated builder, which toBuilder above also uses, reads JSON through
     * setter names without a prefix.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static class ScanAndPackTemplateFieldBuilder {

    }
}
