package me.garsavio.community.fragment;

/**
 * Told the reason a user chose in the report dialog; it sends the report.
 */
public interface ReportCommitter {
    void onCommit(String content);
}
