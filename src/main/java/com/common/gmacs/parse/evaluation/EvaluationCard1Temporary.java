package com.common.gmacs.parse.evaluation;

import java.util.ArrayList;

/**
 * What the user has picked on evaluation card 1 before committing (not serialized).
 */
public class EvaluationCard1Temporary {
    public int mTemporaryOption;
    public ArrayList<String> mTemporaryLabels;
    public String mTemporaryRemark;
}
