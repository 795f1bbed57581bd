// Stand-in for the rule-engine host's API: only what the rule nodes call.
package org.evriren.rule.engine.api;

import com.fasterxml.jackson.databind.JsonNode;
import lombok.Value;

@Value
public class TbNodeConfiguration {
    JsonNode data;
}
