package biz.fenrorel.xiaozhu.dto.base;

/**
 * 没有数据的返回。
 */
public class EmptyDTO {
}
