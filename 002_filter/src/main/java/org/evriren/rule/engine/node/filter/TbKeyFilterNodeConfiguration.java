/*
 * Holds the node's two settings, the entity type name and the list of attribute names, with plain
 * accessors and a default of DEVICE with no attributes. equals, hashCode and toString are all
 * value-based over both fields, so two configurations with the same type and the same list compare
 * equal.
 */
package org.evriren.rule.engine.node.filter;

import java.util.Collections;
import java.util.List;

import org.evriren.rule.engine.api.NodeConfiguration;
import org.evriren.server.common.data.EntityType;

public class TbKeyFilterNodeConfiguration implements NodeConfiguration<TbKeyFilterNodeConfiguration> {

    /**
     * Stored exactly as given; the node upper-cases it when it initialises, so "asset" and "ASSET"
     * behave alike there.
     */
    private String entityType;
    /**
     * The setter keeps the list reference passed in, so equals and hashCode follow that list's
     * current contents.
     */
    private List<String> serverAttributes;

    @Override
    public TbKeyFilterNodeConfiguration defaultConfiguration() {
        // A node saved without editing this configuration looks up devices and names no attribute yet.
        TbKeyFilterNodeConfiguration configuration = new TbKeyFilterNodeConfiguration();
        configuration.setEntityType(EntityType.DEVICE.name());
        configuration.setServerAttributes(Collections.emptyList());
        return configuration;
    }
    public String getEntityType() {
        return entityType;
    }

    public List<String> getServerAttributes() {
        return serverAttributes;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setServerAttributes(List<String> serverAttributes) {
        this.serverAttributes = serverAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TbKeyFilterNodeConfiguration)) return false;
        TbKeyFilterNodeConfiguration other = (TbKeyFilterNodeConfiguration) o;
        // canEqual lets a subclass that overrides it refuse equality in both directions, which
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object thisEntityType = getEntityType(), otherEntityType = other.getEntityType();
        // Fields compare null-safely: two nulls are equal, but a null and a value are not.
        if (thisEntityType == null ? otherEntityType != null : !thisEntityType.equals(otherEntityType))
            return false;
        Object thisServerAttributes = getServerAttributes(), otherServerAttributes = other.getServerAttributes();
        // List equality is element by element in order, so ["a","b"] differs from ["b","a"].
        if (thisServerAttributes == null ? otherServerAttributes != null : !thisServerAttributes.equals(otherServerAttributes))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TbKeyFilterNodeConfiguration;
    }

    public int hashCode() {
        // Each step multiplies by PRIME and uses 43 for a null field. With both fields null the
        // result is (1*59+43)*59+43 = 6061.
        int PRIME = 59;
        int result = 1;
        Object entityType = getEntityType();
        // Uses the same two fields as equals, so equal configurations always produce the same
        // hash.
        result = result * PRIME + ((entityType == null) ? 43 : entityType.hashCode());
        Object serverAttributes = getServerAttributes();
        result = result * PRIME + ((serverAttributes == null) ? 43 : serverAttributes.hashCode());
        return result;
    }

    public String toString() {
        // Unset fields print as null. The default configuration prints
        // TbKeyFilterNodeConfiguration(entityType=DEVICE, serverAttributes=[]).
        return "TbKeyFilterNodeConfiguration(entityType=" + getEntityType() + ", serverAttributes=" + getServerAttributes() + ")";
    }
}
