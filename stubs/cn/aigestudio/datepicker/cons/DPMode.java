// Stand-in for the DPMode enum of the cn.aigestudio.datepicker library (DatePicker).
package cn.aigestudio.datepicker.cons;

/** How the picker reacts to a tap on a day: SINGLE reports the one day tapped. */
public enum DPMode {
    SINGLE
}
