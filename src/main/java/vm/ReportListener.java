package vm;

import zm.ReportSender;

/**
 * 上报发送器实现
 */
public final class ReportListener implements ReportSender {
}
