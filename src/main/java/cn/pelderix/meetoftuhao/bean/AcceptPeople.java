package cn.pelderix.meetoftuhao.bean;

public class AcceptPeople implements java.io.Serializable {
}
