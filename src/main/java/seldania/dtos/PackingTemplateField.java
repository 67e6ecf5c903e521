/*
 * Holds one field of a packing template and builds a packing layout from an order template. Carton
 * From and To come first at orders 0 and 1. The chosen order fields follow, with Destination added
 * after them, all renumbered from 2. Packing Method and Pack Pcs. come last.
 */
package seldania.dtos;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import n_data_integrations.dtos.factory_config.TemplateObjects;
import n_data_integrations.dtos.models.OrderTemplateDTO;
import n_data_integrations.dtos.order.OrderTemplateField;

@Value
@AllArgsConstructor
@Builder(toBuilder = true)
@JsonDeserialize(builder = PackingTemplateField.PackingTemplateFieldBuilder.class)
public class PackingTemplateField implements TemplateObjects.TemplateField {
    TemplateObjects.FieldKey key;
    String display;
    TemplateObjects.TFieldType fieldType;
    TemplateObjects.TDataType dataType;
    Integer fieldOrder;
    Integer displayOrder;

    private static PackingTemplateField fromOrderTemplateField(OrderTemplateField orderTemplateField) {
        return new PackingTemplateField(orderTemplateField.getKey(), orderTemplateField.getDisplay(),
                orderTemplateField.getFieldType(), orderTemplateField.getDataType(),
                orderTemplateField.getFieldOrder(), orderTemplateField.getDisplayOrder());
    }

    public static List<PackingTemplateField> fromOrderTemplate(OrderTemplateDTO orderTemplateDTO, List<TemplateObjects.FieldKey> fieldKeys) {
        // Output follows the order of fieldKeys, keys with no field in the order template are
        // dropped, and the first field with a matching key is used.
        List<PackingTemplateField> orderFields = fieldKeys.stream()
                .filter(key -> orderTemplateDTO.orderFields().stream()
                        .anyMatch(field -> field.getKey().equals(key)))
                .map(key -> fromOrderTemplateField(orderTemplateDTO.orderFields().stream()
                        .filter(field -> field.getKey().equals(key))
                        .findFirst().get()))
                .collect(Collectors.toList());

        // Destination is added before renumbering, so it takes the last position among the order
        // fields and not order 0.
        orderFields.add(new PackingTemplateField(TemplateObjects.FixedFieldKey.DESTINATION, "Destination",
                TemplateObjects.TFieldType.AUXILIARY, TemplateObjects.TDataType.STRING, 0, 0));

        List<PackingTemplateField> cartonRangeFields = Arrays.asList(new PackingTemplateField(TemplateObjects.FixedFieldKey.CARTON_FROM,
                        "From", TemplateObjects.TFieldType.VALUE, TemplateObjects.TDataType.INTEGER, 0, 0),
                new PackingTemplateField(TemplateObjects.FixedFieldKey.CARTON_TO,
                        "To", TemplateObjects.TFieldType.VALUE, TemplateObjects.TDataType.INTEGER, 1, 1));
        // Sizes are read after Destination is added; three selected keys give four order fields at
        // orders 2 to 5, so Packing Method is 6 and Pack Pcs. is 7.
        List<PackingTemplateField> packFields = Arrays.asList(new PackingTemplateField(TemplateObjects.FixedFieldKey.PACKING_METHOD,
                        "Packing Method", TemplateObjects.TFieldType.AUXILIARY, TemplateObjects.TDataType.STRING,
                        orderFields.size() + 2, orderFields.size() + 2),
                new PackingTemplateField(TemplateObjects.FixedFieldKey.PACK_QTY,
                        "Pack Pcs.", TemplateObjects.TFieldType.VALUE, TemplateObjects.TDataType.INTEGER,
                        orderFields.size() + 3, orderFields.size() + 3));
        // indexOf compares by value, so two equal fields both get the position of the first one.
        return Stream.of(
                cartonRangeFields.stream(),
                orderFields.stream().map(field -> field.toBuilder().fieldOrder(orderFields.indexOf(field) + 2)
                        .displayOrder(orderFields.indexOf(field) + 2).build()),
                packFields.stream()
        ).flatMap(Function.identity()).collect(Collectors.toList());
    }

    @JsonPOJOBuilder(withPrefix = "")
    public static class PackingTemplateFieldBuilder { }
}
