package com.common.gmacs.parse.evaluation;

import org.json.JSONObject;

/**
 * A part of an evaluation card that reads itself from and writes itself to the card's JSON.
 */
public interface IEvaluationAction {

    void decode(JSONObject jsonObject);

    JSONObject encode();
}
