// Stand-in for the n_data_integrations library, which no registry serves: only what seldania.dtos calls.
package n_data_integrations.dtos.models;

public interface TemplateLike {

    enum TemplateType {
        PACKING_TEMPLATE
    }
}
