/*
 * A JPA/Hibernate entity for one row of the Project_Cluster table, holding a cluster node's
 * network endpoints, its node type, and master and active flags. Instances and both relation
 * collections sit in the read-write second-level cache region "acl". Each cluster points to one
 * Project and is linked to ACLGroup entities through a many-to-many that the ACLGroup side owns.
 * Apart from plain accessors, setGroupsList refills the held set in place.
 */
package com.dorrerio.acl.model;

import com.dorrerio.acl.utils.Exclude;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")

@Table(name = "Project_Cluster",
uniqueConstraints = @UniqueConstraint(columnNames = "CLUSTER_ID")
)
public class ProjectCluster {
	 
	/**
	 * The provider picks the generation strategy, and the value is assigned on persist. A new
	 * instance keeps the int default 0 until then.
	 */
	@Id @GeneratedValue(strategy=GenerationType.AUTO) 

	@Column(name = "cluster_id", unique = true, nullable = false)
	private  int clusterId;
	
	/**
	 * Persist, merge and refresh cascade to the project, but remove does not, so deleting a
	 * cluster leaves its project in place. A many-to-one is fetched eagerly by default.
	 */
	@JoinColumn(name="project_id")
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@ManyToOne(cascade = {CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
	@Exclude
	private Project project;
	
	@Column(name = "external_domain")
	private String externalDomain;

	/**
	 * The defaults 7892, 7893 and 7894 only apply to instances built in code. Rows loaded from the
	 * table overwrite them with the stored column values.
	 */
	@Column(name = "tcp_port")
	private int tcpPort = 7892;
	
	@Column(name = "ws_port")
	private int wsPort = 7893;
	
	@Column(name = "wss_port")
	private int wssPort = 7894;
	
	@Column(name = "ui_external_domain")
	private String uiExternalDomain;

	/**
	 * Unlike the other ports this one is text, so it has no default and stays null until set.
	 */
	@Column(name = "ui_port")
	private String uiPort;
		
	/**
	 * Both flags are plain ints, and a new instance starts at 0. No value meanings are defined
	 * here.
	 */
	@Column(name = "is_master")
	private int isMaster;
	
	@Column(name = "active_flag")
	private int activeFlag;
	
	/**
	 * Empty-string defaults make a new instance return "" rather than null, but a null column
	 * still loads as null.
	 */
	@Column(name = "node_type")
	private String nodeType = "";
	
	@Column(name = "internal_ip")
	private String internalIp = "";
	
	@Column(name = "ui_internal_ip")
	private String uiInternalIp = "";
	
	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	public String getInternalIp() {
		return internalIp;
	}

	public void setInternalIp(String internalIp) {
		this.internalIp = internalIp;
	}

	public String getUiInternalIp() {
		return uiInternalIp;
	}

	public void setUiInternalIp(String uiInternalIp) {
		this.uiInternalIp = uiInternalIp;
	}
		
	/**
	 * The mappedBy side does not own the join table, so adding or removing groups only here is not
	 * written. The owning ACLGroup collection must change as well. The set is loaded together with
	 * the cluster, not lazily.
	 */
	@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "acl")
	@LazyCollection(LazyCollectionOption.FALSE)
	@ManyToMany(cascade = CascadeType.PERSIST, mappedBy = "ProjectClusters") 
	@Exclude
	private Set<ACLGroup> groupsList = null;

	public int getClusterId() {
		return clusterId;
	}

	public void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}
	

	public String getExternalDomain() {
		return externalDomain;
	}

	public void setExternalDomain(String externalDomain) {
		this.externalDomain = externalDomain;
	}

	public int getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(int tcpPort) {
		this.tcpPort = tcpPort;
	}

	
	public int getWsPort() {
		return wsPort;
	}

	public void setWsPort(int wsPort) {
		this.wsPort = wsPort;
	}
	

	public int getWssPort() {
		return wssPort;
	}

	public void setWssPort(int wssPort) {
		this.wssPort = wssPort;
	}
	

	public String getUiExternalDomain() {
		return uiExternalDomain;
	}

	public void setUiExternalDomain(String uiExternalDomain) {
		this.uiExternalDomain = uiExternalDomain;
	}

	public String getUiPort() {
		return uiPort;
	}

	public void setUiPort(String uiPort) {
		this.uiPort = uiPort;
	}

	public int getIsMaster() {
		return isMaster;
	}

	public void setIsMaster(int isMaster) {
		this.isMaster = isMaster;
	}

	public int getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(int activeFlag) {
		this.activeFlag = activeFlag;
	}

	public Set<ACLGroup> getGroupsList() {
		return groupsList;
	}

	/**
	 * When both sets are non-null, the held set is cleared and refilled in place rather than
	 * swapped, so the collection instance Hibernate tracks for this entity stays the same. Passing
	 * the very set already held keeps it as it is. A null on either side simply replaces the
	 * reference.
	 */
	public void setGroupsList(Set<ACLGroup> groupsList) {
		if(this.groupsList == null || groupsList == null || this.groupsList == groupsList)
			this.groupsList = groupsList;
		else{
			// The clear comes first, so groups missing from the argument are dropped. For example,
			// holding {A, B} and passing {B, C} leaves {B, C}.
			this.groupsList.clear();
			this.groupsList.addAll(groupsList);
		}
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	@Override
	public String toString() {
		// The project and groups are left out, so printing never touches the related entities. The
		// node type and IP fields are omitted too.
		return "ProjectCluster [clusterId=" + clusterId + ", externalDomain=" + externalDomain + ", tcpPort=" + tcpPort
				+ ", wsPort=" + wsPort + ", wssPort=" + wssPort + ", uiExternalDomain=" + uiExternalDomain
				+ ", uiPort=" + uiPort + ", isMaster=" + isMaster + ", activeFlag=" + activeFlag + "]";
	}
}
