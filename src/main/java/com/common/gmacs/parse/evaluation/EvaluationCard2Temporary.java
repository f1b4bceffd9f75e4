package com.common.gmacs.parse.evaluation;

import java.util.HashMap;

/**
 * What the user has picked on evaluation card 2 before committing, by dimension key (not serialized).
 */
public class EvaluationCard2Temporary {
    public HashMap<String, EvaluationDimensionResult> mTemporaryHashMap;
    public String mTemporaryRemark;
}
